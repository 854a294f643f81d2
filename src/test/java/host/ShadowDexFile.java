/*
 * Replaces DexFile so that listing an app's dex entries yields class names found on the test class
 * path. The constructor ignores its file name, so every instance lists the same classes. entries()
 * locates each directory on the class path holding ARouter's routes package, climbs back to that
 * directory's class-path root, and walks it with collect, turning each .class file into a dotted
 * class name.
 */
package host;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's dex listing: Robolectric runs no APK, so the app's "dex file" lists the classes
 * compiled into the class-path folder that holds ARouter's generated routes (target/classes).
 * ARouter's own code finds its routes through it.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    /**
     * Opens nothing, so there is nothing for close() to release.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        List<String> names = new ArrayList<>();
        String pkg = "com/alibaba/android/arouter/routes";
        // Each class-path entry containing the package is returned; jar: URLs are skipped, as only
        // file: directories can be walked.
        Enumeration<URL> dirs = ShadowDexFile.class.getClassLoader().getResources(pkg);
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            if ("file".equals(url.getProtocol())) {
                File root = new File(url.toURI());
                // One parent per segment: .../target/classes/com/alibaba/android/arouter/routes
                // climbs five levels to target/classes.
                for (int i = 0; i < pkg.split("/").length; i++) {
                    root = root.getParentFile();
                }
                collect(root, root, names);
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }

    private static void collect(File root, File dir, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(root, f, names);
            } else if (f.getName().endsWith(".class")) {
                // Relative path such as com/x/Foo$1.class; dropping the six characters of ".class"
                // and swapping slashes gives com.x.Foo$1.
                String rel = root.toURI().relativize(f.toURI()).getPath();
                names.add(rel.substring(0, rel.length() - 6).replace('/', '.'));
            }
        }
    }
}
