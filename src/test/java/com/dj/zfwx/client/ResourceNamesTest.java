/*
 * Scans every .java file under src/main/java and stubs for R.type.name uses. Each use is looked up
 * by reflection on the app's generated R classes, and all misses are gathered into one sorted
 * failure message.
 */
package com.dj.zfwx.client;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

/** Every R.type.name the sources use must be a field of the generated app R. */
public class ResourceNamesTest {

    /**
     * The lookbehind skips an R preceded by a letter, digit, underscore or dot, so
     * android.R.id.list and MyR.x are not matched. Spaces around the dots are allowed. R.id.title
     * gives type id and name title.
     */
    private static final Pattern USE = Pattern.compile("(?<![\\w.])R\\s*\\.\\s*(\\w+)\\s*\\.\\s*(\\w+)");

    @Test
    public void everyUsedResourceNameExists() throws IOException {
        TreeSet<String> missing = new TreeSet<>();
        int checked = 0;
        for (String root : new String[] {"src/main/java", "stubs"}) {
            Path dir = Paths.get(root);
            if (!Files.isDirectory(dir)) {
                continue;
            }
            List<Path> files = new ArrayList<>();
            try (Stream<Path> s = Files.walk(dir)) {
                s.filter(p -> p.toString().endsWith(".java")).forEach(files::add);
            }
            for (Path p : files) {
                String src = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
                // A file that imports android.R uses the platform's class for its bare R, so the
                // file is skipped.
                if (src.contains("import android.R;")) {
                    continue;
                }
                Matcher m = USE.matcher(src);
                while (m.find()) {
                    checked++;
                    try {
                        // Nested R classes are named with $, so R.id.title is looked up as the
                        // field title of R$id.
                        Class.forName("com.dj.zfwx.client.activity.R$" + m.group(1)).getField(m.group(2));
                    } catch (ClassNotFoundException | NoSuchFieldException e) {
                        missing.add("R." + m.group(1) + "." + m.group(2) + " (" + p + ")");
                    }
                }
            }
        }
        // Fails if nothing was checked, so a wrong working directory cannot pass unnoticed.
        assertTrue("no R uses found", checked > 0);
        assertTrue("missing resources: " + missing, missing.isEmpty());
    }
}
