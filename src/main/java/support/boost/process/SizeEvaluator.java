package support.boost.process;

import android.animation.TypeEvaluator;

import com.ex.boost.BoostAnimShadowText;

/**
 * The memory size shown at a fraction of one step of the boost text's count.
 */
public class SizeEvaluator implements TypeEvaluator<Long> {
    private final BoostAnimShadowText text;

    public SizeEvaluator(BoostAnimShadowText text) {
        this.text = text;
    }

    @Override
    public Long evaluate(float fraction, Long start, Long end) {
        return start + (long) ((end - start) * fraction);
    }
}
