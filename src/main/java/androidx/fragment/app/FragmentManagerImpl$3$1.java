/*
 * Runnable for an enclosing FragmentManagerImpl$3; when run, it acts only if val$b.h() is
 * non-null, then calls val$b.a(null) and hands val$b and val$b.o() to the manager's a method with
 * 0, 0 and false.
 */
package androidx.fragment.app;

import android.view.View;

public class FragmentManagerImpl$3$1 implements Runnable {
    public final FragmentManagerImpl$3 this$1;

    public FragmentManagerImpl$3$1(FragmentManagerImpl$3 fragmentManagerImpl$3) {
        this.this$1 = fragmentManagerImpl$3;
    }

    @Override
    public void run() {
        if (this.this$1.val$b.h() != null) {
            this.this$1.val$b.a((View) null);
            FragmentManagerImpl fragmentManagerImpl = this.this$1.this$0;
            Fragment fragment = this.this$1.val$b;
            fragmentManagerImpl.a(fragment, fragment.o(), 0, 0, false);
        }
    }
}
