// Stand-in for Minecraft's MenuType: makes a menu of its kind for a container id.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> f_39959_ = new MenuType<>((id, inventory) -> ChestMenu.rows(MenuType.f_39959_, id, inventory, 3), FeatureFlags.f_244332_);
    public static final MenuType<ChestMenu> f_39960_ = new MenuType<>((id, inventory) -> ChestMenu.rows(MenuType.f_39960_, id, inventory, 4), FeatureFlags.f_244332_);
    private final MenuSupplier<T> constructor;

    /**
     * The flags are dropped here, unlike Minecraft, which keeps them as the features this menu
     * type needs.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet flags) {
        this.constructor = constructor;
    }

    public T create(int id, Inventory inventory) {
        return constructor.create(id, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int id, Inventory inventory);
    }
}
