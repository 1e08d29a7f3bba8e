// Build tool, not part of the app: runs the served jetifier (com.android.tools.build.jetifier:jetifier-processor)
// over the AARs named on its command line, in place, so that their old support-library references
// (android.support.v4 ScrollerCompat, ViewCompat, ..., v7 RecyclerView) name the AndroidX classes on the class path.
// libs/pom.xml runs it with the JDK's single-file launcher before build/libs.py unpacks the AARs.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) throws Exception {
        // the default mapping; not reversed, not rewriting the support library itself, fallback for unknown types
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        for (String name : args) {
            File aar = new File(name);
            File out = new File(name + ".jetified");
            processor.transform2(Set.of(new FileMapping(aar, out)), true, false);
            Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
