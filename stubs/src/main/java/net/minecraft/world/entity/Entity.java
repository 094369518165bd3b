// Stand-in for Minecraft's Entity: a position, a box, a look and a tick count in one level.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;

    private final int id = nextId++;
    private EntityType<?> type;
    private Level level;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private final float width;
    private final float height;
    private boolean removed;
    private Vec3 motion = Vec3.f_82478_;
    private boolean onGround;
    private Vec3 stuckSpeedMultiplier = Vec3.f_82478_;
    private UUID uuid = UUID.randomUUID();
    public int f_19797_;
    public float f_19859_;

    protected Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    protected Entity(EntityType<?> type, Level level) {
        this(level, type.width(), type.height());
        this.type = type;
        m_8097_();
    }

    /** The registered type, or null for an entity the host makes without one. */
    public EntityType<?> getType() {
        return type;
    }

    public int m_19879_() {
        return id;
    }

    protected void m_8097_() {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    protected void m_7380_(CompoundTag tag) {
    }

    /** The packet that shows this entity to clients; the stand-in's own entities send none. */
    public Packet<ClientGamePacketListener> m_5654_() {
        return null;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274446_(m_20182_());
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Yaw 0 looks south, 90 west; pitch 90 looks straight down. */
    public float m_146908_() {
        return yaw;
    }

    public float m_146909_() {
        return pitch;
    }

    public void m_146922_(float yaw) {
        this.yaw = yaw;
    }

    /** The eyes between last tick and this; the stand-in keeps no last place, so the eyes now. */
    public Vec3 m_20299_(float partialTick) {
        return m_146892_();
    }

    public void setLook(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public double eyeHeight() {
        return height * 0.85;
    }

    public Vec3 m_146892_() {
        return new Vec3(x, y + eyeHeight(), z);
    }

    /** The unit vector the entity looks along. */
    public Vec3 m_20154_() {
        double yawRadians = Math.toRadians(yaw);
        double pitchRadians = Math.toRadians(pitch);
        return new Vec3(-Math.sin(yawRadians) * Math.cos(pitchRadians), -Math.sin(pitchRadians), Math.cos(yawRadians) * Math.cos(pitchRadians));
    }

    /** The box stands on the position and is centred on it. */
    public AABB m_20191_() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public boolean m_213877_() {
        return removed;
    }

    public void m_146870_() {
        removed = true;
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    public boolean m_20068_() {
        return false;
    }

    public boolean m_20096_() {
        return onGround;
    }

    /** Takes the other side's state of this entity: place, look, motion, ground and age. */
    public void follow(Entity other) {
        m_6034_(other.x, other.y, other.z);
        setLook(other.yaw, other.pitch);
        f_19859_ = other.f_19859_;
        motion = other.motion;
        onGround = other.onGround;
        f_19797_ = other.f_19797_;
    }

    /** Moves by delta; falling stops on the top of the collision box below, which makes it on ground. */
    public void m_6478_(MoverType mover, Vec3 delta) {
        double newY = y + delta.f_82480_;
        onGround = false;
        BlockPos below = BlockPos.m_274446_(new Vec3(x + delta.f_82479_, newY, z + delta.f_82481_));
        for (AABB box : level.m_8055_(below).m_60812_(level, below).m_83299_()) {
            double top = below.m_123342_() + box.f_82292_;
            if (delta.f_82480_ <= 0 && newY < top && y >= top - 1.0E-7) {
                newY = top;
                onGround = true;
            }
        }
        m_6034_(x + delta.f_82479_, newY, z + delta.f_82481_);
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean m_5833_() {
        return false;
    }

    /** A block that holds the entity back: its movement is scaled by the multiplier, per axis. */
    public void m_7601_(BlockState state, Vec3 multiplier) {
        stuckSpeedMultiplier = multiplier;
    }

    /** Zero while nothing holds the entity back. */
    public Vec3 stuckSpeedMultiplier() {
        return stuckSpeedMultiplier;
    }

    /** After moving: every block whose cell the entity's box reaches into hears of it. */
    public void checkInsideBlocks() {
        stuckSpeedMultiplier = Vec3.f_82478_;
        AABB box = m_20191_();
        for (int bx = (int) Math.floor(box.f_82288_); bx < box.f_82291_; bx++)
            for (int by = (int) Math.floor(box.f_82289_); by < box.f_82292_; by++)
                for (int bz = (int) Math.floor(box.f_82290_); bz < box.f_82293_; bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    BlockState state = level.m_8055_(pos);
                    state.m_60734_().m_7892_(state, level, pos, this);
                }
    }

    /** The stand-in has no invisibility effect. */
    public boolean m_20145_() {
        return false;
    }

    public void m_8119_() {
        f_19797_++;
    }
}
