// Stand-in for Minecraft's recipe manager: the shaped crafting recipes under data/*/recipes/ on the class path.
package net.minecraft.world.item.crafting;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class ShapedRecipes {
    private record Recipe(int width, int height, Item[] pattern, Item result, int count) {}

    private static List<Recipe> recipes;

    private ShapedRecipes() {
    }

    /** The result of the first recipe the grid matches, or nothing. */
    public static ItemStack result(CraftingContainer grid) {
        // Each pattern is tried only as written; Minecraft also matches a shaped recipe mirrored
        // left to right.
        for (Recipe recipe : recipes())
            for (int dx = 0; dx + recipe.width <= grid.getWidth(); dx++)
                for (int dy = 0; dy + recipe.height <= grid.getHeight(); dy++)
                    if (matches(recipe, grid, dx, dy)) return new ItemStack(recipe.result, recipe.count);
        return ItemStack.f_41583_;
    }

    private static boolean matches(Recipe recipe, CraftingContainer grid, int dx, int dy) {
        for (int x = 0; x < grid.getWidth(); x++)
            for (int y = 0; y < grid.getHeight(); y++) {
                boolean inside = x >= dx && y >= dy && x < dx + recipe.width && y < dy + recipe.height;
                Item wanted = inside ? recipe.pattern[(x - dx) + (y - dy) * recipe.width] : null;
                ItemStack stack = grid.m_8020_(x + y * grid.getWidth());
                if (wanted == null ? !stack.m_41619_() : !stack.m_150930_(wanted)) return false;
            }
        return true;
    }

    private static synchronized List<Recipe> recipes() {
        if (recipes != null) return recipes;
        List<Recipe> loaded = new ArrayList<>();
        try {
            for (URL root : Collections.list(ShapedRecipes.class.getClassLoader().getResources("data"))) {
                // Only folders on the class path are read, so a data folder inside a jar is
                // skipped, where the game loads recipes from every mod's resources.
                if (!root.getProtocol().equals("file")) continue;
                try (Stream<Path> files = Files.walk(Path.of(root.toURI()))) {
                    for (Path file : files.filter(path -> path.getParent().getFileName().toString().equals("recipes") && path.toString().endsWith(".json")).toList()) {
                        try (Reader reader = Files.newBufferedReader(file)) {
                            Recipe recipe = parse(JsonParser.parseReader(reader).getAsJsonObject());
                            if (recipe != null) loaded.add(recipe);
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException exception) {
            throw new IllegalStateException("Could not read the recipes", exception);
        }
        recipes = loaded;
        return recipes;
    }

    private static Recipe parse(JsonObject json) {
        if (!json.get("type").getAsString().equals("minecraft:crafting_shaped")) return null;
        List<String> rows = json.getAsJsonArray("pattern").asList().stream().map(row -> row.getAsString()).toList();
        JsonObject key = json.getAsJsonObject("key");
        int width = rows.get(0).length();
        Item[] pattern = new Item[width * rows.size()];
        for (int y = 0; y < rows.size(); y++)
            for (int x = 0; x < width; x++) {
                String symbol = String.valueOf(rows.get(y).charAt(x));
                // Each key entry is read as one item id; Minecraft also takes tags and lists of
                // alternatives there.
                if (!symbol.equals(" ")) pattern[x + y * width] = item(key.getAsJsonObject(symbol).get("item").getAsString());
            }
        JsonObject result = json.getAsJsonObject("result");
        int count = result.has("count") ? result.get("count").getAsInt() : 1;
        return new Recipe(width, rows.size(), pattern, item(result.get("item").getAsString()), count);
    }

    private static Item item(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) throw new IllegalStateException("Unknown item in recipe: " + id);
        return item;
    }
}
