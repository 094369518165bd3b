// Stand-in for Minecraft's ClientLevel: the client's copy of the level, following the server, with its players and particles.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final List<AbstractClientPlayer> players = new ArrayList<>();

    public ClientLevel() {
        super(true);
    }

    @Override
    public List<AbstractClientPlayer> m_6907_() {
        return players;
    }

    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        // Skips Minecraft's distance and particle-setting checks.
        Minecraft.m_91087_().particleEngine().add(this, options, x, y, z, dx, dy, dz);
    }
}
