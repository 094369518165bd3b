// Stand-in for Minecraft's TagLoader: the tags shipped under data/<namespace>/tags/<registry>s/, read from the class path.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

public final class TagLoader {
    private static final Map<TagKey<?>, Set<ResourceLocation>> TAGS = new HashMap<>();

    private TagLoader() {
    }

    /** Whether the tag lists the id; a tag no file ships holds nothing. */
    public static synchronized boolean contains(TagKey<?> tag, ResourceLocation id) {
        return TAGS.computeIfAbsent(tag, TagLoader::load).contains(id);
    }

    /** The ids of every file of the tag on the class path; plain ids only. */
    private static Set<ResourceLocation> load(TagKey<?> tag) {
        String path = "data/" + tag.location().m_135827_() + "/tags/" + tag.registry().m_135782_().m_135815_() + "s/" + tag.location().m_135815_() + ".json";
        Set<ResourceLocation> ids = new HashSet<>();
        try {
            for (URL file : Collections.list(TagLoader.class.getClassLoader().getResources(path)))
                try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                    // Every file's values are added together, and "replace": true is ignored;
                    // Minecraft drops the entries loaded before such a file.
                    for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values"))
                        ids.add(new ResourceLocation(value.getAsString()));
                }
        } catch (IOException exception) {
            throw new IllegalStateException("Could not read the tag " + path, exception);
        }
        return ids;
    }
}
