// The host's mod loading, the way Forge does it: mods.toml, the @Mod class, event subscribers, registries, setup.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Mods {
    /** Packages of the host itself, never scanned for mod classes. */
    private static final List<String> HOST = List.of("net/", "com/mojang/", "org/", "standin/");

    final String modId;
    final EventBus modBus = new EventBus();
    final Map<String, List<String>> subscribers = new LinkedHashMap<>();
    final Map<ResourceLocation, List<ItemStack>> tabs = new LinkedHashMap<>();

    private Mods(String modId) {
        this.modId = modId;
    }

    /** Loads the mod whose mods.toml is on the class path, as a physical client does. */
    static Mods load() {
        try {
            URL toml = Mods.class.getClassLoader().getResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
            String text;
            try (InputStream in = toml.openStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // The pattern accepts only the first line that begins exactly modId="..." with no
            // spaces around the equals sign and only lowercase letters, digits and underscores in
            // the id, whereas TOML, as Forge parses it, also allows spaces and indentation around
            // a key.
            Matcher id = Pattern.compile("(?m)^modId=\"([a-z0-9_]+)\"").matcher(text);
            if (!id.find()) throw new IllegalStateException("mods.toml names no modId");
            Mods mods = new Mods(id.group(1));
            // Only a mod in a plain directory on the class path loads here: for a mod in a jar the
            // resource URI has the jar scheme, which Path.of rejects unless a zip file system is
            // already open, whereas Forge loads mods from jars.
            mods.construct(Path.of(toml.toURI()).getParent().getParent());
            return mods;
        } catch (IOException | URISyntaxException | ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not load the mod", exception);
        }
    }

    private void construct(Path root) throws IOException, ReflectiveOperationException {
        Blocks.VANILLA.forEach((path, block) -> ((ForgeRegistry<net.minecraft.world.level.block.Block>) ForgeRegistries.BLOCKS).register(new ResourceLocation(path), block));
        Items.VANILLA.forEach((path, item) -> ((ForgeRegistry<net.minecraft.world.item.Item>) ForgeRegistries.ITEMS).register(new ResourceLocation(path), item));
        Class<?> modClass = null;
        List<Class<?>> busSubscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace('\\', '/');
                if (HOST.stream().anyMatch(name::startsWith)) continue;
                Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, Mods.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) modClass = type;
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // A physical client loads the subscribers of both sides and the client's own.
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)
                        && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) busSubscribers.add(type);
            }
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class for " + modId);
        new FMLJavaModLoadingContext(modBus);
        modClass.getConstructor().newInstance();
        for (Class<?> type : busSubscribers) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        for (ForgeRegistry<?> registry : ForgeRegistry.all()) modBus.post(new RegisterEvent(registry));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterParticleProvidersEvent(Minecraft.m_91087_().particleEngine()));
        modBus.post(new FMLClientSetupEvent());
        Client.setup(modBus);
        ForgeRegistry<CreativeModeTab> tabRegistry = ForgeRegistry.byKey(Registries.f_279569_);
        for (CreativeModeTab tab : tabRegistry) {
            ResourceLocation id = tabRegistry.getKey(tab);
            List<ItemStack> entries = new ArrayList<>();
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(ResourceKey.create(Registries.f_279569_, id), entries);
            tab.generator().accept(new CreativeModeTab.ItemDisplayParameters(), event);
            modBus.post(event);
            tabs.put(id, entries);
        }
        subscribers.put("MOD", names(modBus));
        subscribers.put("FORGE", names((EventBus) MinecraftForge.EVENT_BUS));
    }

    private static List<String> names(EventBus bus) {
        return bus.registered().stream().map(target -> target instanceof Class<?> type ? type.getName() : target.getClass().getName()).distinct().toList();
    }
}
