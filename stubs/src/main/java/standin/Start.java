// The start command: loads the mod on the stand-in host and prints what it registered.
package standin;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistry;

public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        Game game = Game.start();
        Mods mods = game.mods;
        System.out.println("Loaded " + mods.modId);
        for (ForgeRegistry<?> registry : ForgeRegistry.all()) {
            List<ResourceLocation> ids = registry.getKeys().stream().filter(id -> id.m_135827_().equals(mods.modId)).toList();
            System.out.println(registry.getRegistryKey().m_135782_() + " (" + ids.size() + "):");
            ids.forEach(id -> System.out.println("  " + id));
        }
        for (Map.Entry<ResourceLocation, List<ItemStack>> tab : mods.tabs.entrySet()) {
            System.out.println("creative tab " + tab.getKey() + ":");
            tab.getValue().forEach(stack -> System.out.println("  " + stack.m_41720_()));
        }
        mods.subscribers.forEach((bus, names) -> {
            System.out.println("subscribers on the " + bus + " bus:");
            names.forEach(name -> System.out.println("  " + name));
        });
    }
}
