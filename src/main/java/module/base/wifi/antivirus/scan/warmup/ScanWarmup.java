package module.base.wifi.antivirus.scan.warmup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.result.IResultProvider;

/** Gets the result page ready (its ads) while the boost runs. */
public class ScanWarmup {
    public static void warmUp() {
        IResultProvider provider = (IResultProvider) ARouter.getInstance().build("/result/service").navigation();
        if (provider != null) {
            provider.preLoadResultService(11);
        }
    }
}
