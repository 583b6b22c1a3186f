// Stand-in for Minecraft 1.21.1's Entity: the state the mod reads (vehicle, position at the origin, air, freezing,
// NeoForge's persistent data) as the host sets it. A sound played is recorded by the host.
package net.minecraft.world.entity;

import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public Entity vehicle;
    private final Vec3 position = new Vec3(0, 0, 0);
    private final CompoundTag persistentData = new CompoundTag();
    private int airSupply = 300;
    private int ticksFrozen;

    public Entity getVehicle() {
        return vehicle;
    }

    public Vec3 position() {
        return position;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public int getAirSupply() {
        return airSupply;
    }

    public void setAirSupply(int airSupply) {
        this.airSupply = airSupply;
    }

    public int getTicksFrozen() {
        return ticksFrozen;
    }

    public void setTicksFrozen(int ticksFrozen) {
        this.ticksFrozen = ticksFrozen;
    }

    public int getTicksRequiredToFreeze() {
        return 140;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        Main.record("sound " + sound.location() + " volume=" + volume + " pitch=" + pitch);
    }
}
