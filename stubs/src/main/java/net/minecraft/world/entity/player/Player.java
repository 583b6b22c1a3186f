// Stand-in for Minecraft 1.21.1's Player: inventory, food and experience. The host gives the client and
// the server player one inventory, as a single-player game keeps them in step.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;

public class Player extends LivingEntity {
    private final Inventory inventory;
    private final FoodData foodData = new FoodData();
    public int experienceLevel;
    public float experienceProgress;

    public Player(Inventory inventory) {
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public ItemStack getMainHandItem() {
        return inventory.getItem(inventory.selected);
    }

    public ItemStack getOffhandItem() {
        return inventory.getItem(40);
    }
}
