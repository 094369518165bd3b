/*
 * Runs Start.main with standard output captured and checks that the printout names every id the
 * mod registers. Expected ids come from two sources: string literals passed to .register( calls
 * anywhere in src/main/java, and static RegistryObject fields on each class there, loaded by
 * reflection. The test also checks the registry headings, the creative tab listing and the Forge
 * bus section of the output.
 */
package com.d3.horrorblocks.registry;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import standin.Start;

class ModCreativeModeTabsTest {
    private static final Path SOURCES = Path.of("src/main/java");

    @Test
    void startLoadsTheWholeModAndPrintsEveryIdItRegisters() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, and UTF-8 is used both when printing and when decoding, so the captured
        // text matches what main printed.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Start.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString(StandardCharsets.UTF_8);
        // Each id the sources register by name, and each registry object the mod's classes hold.
        List<String> ids = new ArrayList<>();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(SOURCES)) {
            files = walk.filter(path -> path.toString().endsWith(".java")).toList();
        }
        for (Path file : files) {
            // Captures a lowercase id given as the first argument, even after a line break:
            // .register(\n "wall_web" yields wall_web. Ids passed through variables are not
            // matched and are covered only by the field scan.
            Matcher matcher = Pattern.compile("\\.register\\(\\s*\"([a-z0-9_]+)\"").matcher(Files.readString(file));
            while (matcher.find()) ids.add(matcher.group(1));
            // A path such as a/b/C.java relative to SOURCES becomes the class name a.b.C;
            // Class.forName then initialises that class, which runs its static initialisers.
            String name = SOURCES.relativize(file).toString().replace('/', '.').replace(".java", "");
            for (Field field : Class.forName(name).getDeclaredFields()) {
                // Only static fields whose declared type is exactly RegistryObject are checked.
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != RegistryObject.class) continue;
                field.setAccessible(true);
                RegistryObject<?> object = (RegistryObject<?>) field.get(null);
                assertTrue(object.isPresent(), name + "." + field.getName());
                ids.add(object.getId().m_135815_());
            }
        }
        // The count includes duplicates, since an id can be found both by the regex and by the
        // field scan.
        assertTrue(ids.size() > 60);
        // For example, an id pallet must appear as the indented line "
        // after_the_end_decorations:pallet" followed by a newline.
        for (String id : ids) assertTrue(text.contains("  after_the_end_decorations:" + id + "\n"), id);
        for (String registry : List.of("block", "item", "block_entity_type", "entity_type", "menu", "sound_event", "particle_type"))
            assertTrue(text.contains("minecraft:" + registry + " ("), registry);
        // variant_tool must be the first entry printed directly under the tab's heading line.
        assertTrue(text.contains("creative tab after_the_end_decorations:after_the_end_decorations:\n  after_the_end_decorations:variant_tool\n"));
        assertTrue(text.contains("subscribers on the FORGE bus:\n"));
    }
}
