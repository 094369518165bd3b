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
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;

public abstract class Entity {
    private static int lastId;

    private Level level;
    private int id = ++lastId;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    // Where the entity was at the last tick, for drawing between ticks.
    public double f_19790_;
    public double f_19791_;
    public double f_19792_;
    private float yaw;
    private float pitch;
    public float f_19859_;
    private Vec3 motion = Vec3.f_82478_;
    public float f_19789_;
    private final EntityDimensions standing;
    private float width;
    private float height;
    private float eyeHeight;
    private Pose pose = Pose.STANDING;
    private boolean removed;
    private EntityType<?> type;
    // Until it moves, an entity stands on the ground.
    private boolean onGround = true;
    private Vec3 stuckSpeedMultiplier = Vec3.f_82478_;
    public int f_19797_;

    protected Entity(Level level, float width, float height) {
        this.level = level;
        this.standing = EntityDimensions.m_20395_(width, height);
        this.width = width;
        this.height = height;
        this.eyeHeight = height * 0.85F;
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

    /** Takes the other side's state of this entity: place, look, motion, ground and age. */
    public void follow(Entity other) {
        m_6034_(other.x, other.y, other.z);
        setLook(other.yaw, other.pitch);
        motion = other.motion;
        onGround = other.onGround;
        f_19797_ = other.f_19797_;
    }

    public int m_19879_() {
        return id;
    }

    /** The client's copy of an entity takes the server's id and UUID. */
    public void copyIdentity(Entity from) {
        id = from.id;
        uuid = from.uuid;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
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

    /** Puts the entity there at once, with no motion between ticks to draw. */
    public void m_6034_(double x, double y, double z) {
        // Minecraft's setPos leaves the last-tick place alone; this one does not.
        this.x = f_19790_ = x;
        this.y = f_19791_ = y;
        this.z = f_19792_ = z;
    }

    /**
     * Moves as asked, but not down through the top of a collision box below its own footprint, which it
     * then stands on; a move with no rise or fall leaves it standing or not as it was.
     */
    public void m_6478_(MoverType type, Vec3 by) {
        // Sideways moves pass through blocks here, unlike Minecraft.
        x += by.f_82479_;
        z += by.f_82481_;
        if (by.f_82480_ == 0) return;
        double to = y + by.f_82480_;
        onGround = false;
        // The whole path is swept: every block from the destination's up to the start's.
        BlockPos start = BlockPos.m_274446_(new Vec3(x, y, z));
        for (BlockPos below = BlockPos.m_274446_(new Vec3(x, to, z)); below.m_123342_() <= start.m_123342_(); below = below.m_7494_())
            for (AABB box : level.m_8055_(below).m_60812_(level, below).m_83299_()) {
                AABB at = box.m_82338_(below);
                if (at.f_82288_ >= x + width / 2 || at.f_82291_ <= x - width / 2 || at.f_82290_ >= z + width / 2 || at.f_82293_ <= z - width / 2) continue;
                double top = at.f_82292_;
                if (by.f_82480_ < 0 && to <= top && y >= top - 1.0E-7) {
                    to = top;
                    onGround = true;
                }
            }
        y = to;
    }

    public Vec3 m_20318_(float partialTick) {
        return new Vec3(f_19790_ + (x - f_19790_) * partialTick, f_19791_ + (y - f_19791_) * partialTick, f_19792_ + (z - f_19792_) * partialTick);
    }

    public Vec3 m_20299_(float partialTick) {
        return m_20318_(partialTick).m_82520_(0, eyeHeight, 0);
    }

    public Vec3 m_20252_(float partialTick) {
        // The look now, with partialTick ignored; Minecraft blends it with the last tick's.
        return Vec3.m_82498_(pitch, yaw);
    }

    public double m_20275_(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    public Vec3 m_20184_() {
        return motion;
    }

    // The stand-in's entities ride nothing.
    public boolean m_20096_() {
        return onGround;
    }

    public boolean m_20068_() {
        return false;
    }

    public boolean m_20159_() {
        return false;
    }

    /** Yaw 0 looks south, 90 west; pitch 90 looks straight down. */
    public float m_146908_() {
        return yaw;
    }

    public float m_146909_() {
        return pitch;
    }

    public void setLook(float yaw, float pitch) {
        this.yaw = f_19859_ = yaw;
        this.pitch = pitch;
    }

    public void m_146922_(float yaw) {
        this.yaw = yaw;
    }

    public float m_5675_(float partialTick) {
        // Both view angles ignore partialTick, where Minecraft blends from the last tick.
        return yaw;
    }

    public float m_5686_(float partialTick) {
        return pitch;
    }

    public void m_5616_(float yaw) {
    }

    /**
     * Does nothing, also for living entities, whose body turn Minecraft sets here.
     */
    public void m_5618_(float yaw) {
    }

    public double eyeHeight() {
        return eyeHeight;
    }

    public Pose getPose() {
        return pose;
    }

    public void m_20124_(Pose pose) {
        this.pose = pose;
    }

    /** Size and eye height as Forge's size event leaves them, from the entity's standing size. */
    public void m_6210_() {
        EntityEvent.Size event = new EntityEvent.Size(this, pose, standing, standing.height * 0.85F);
        MinecraftForge.EVENT_BUS.post(event);
        width = event.getNewSize().width;
        height = event.getNewSize().height;
        eyeHeight = event.getNewEyeHeight();
    }

    public Vec3 m_146892_() {
        return new Vec3(x, y + eyeHeight(), z);
    }

    /** The unit vector the entity looks along. */
    public Vec3 m_20154_() {
        return Vec3.m_82498_(pitch, yaw);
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

    public boolean m_6084_() {
        return !removed;
    }

    public boolean m_5833_() {
        return false;
    }

    /** A block that holds the entity back: its movement is scaled by the multiplier, per axis. */
    public void m_7601_(BlockState state, Vec3 multiplier) {
        // Minecraft also clears the fall distance and scales later moves; here it is only
        // recorded.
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
        f_19790_ = x;
        f_19791_ = y;
        f_19792_ = z;
        f_19859_ = yaw;
        f_19797_++;
    }
}
