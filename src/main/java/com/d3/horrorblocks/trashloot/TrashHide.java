/*
 * Tracks players hidden inside empty trash cans on the server, with one State per session kept in
 * a concurrent map keyed by player UUID. A sneaking right-click goes through canEnter and begin,
 * which pick a seat, check head room and lid clearance, register the session, inform the storage
 * and client, and teleport the player. Each player tick re-validates the session, slides the seat
 * in large cans, pins the player to it and, while concealed, clears mob targeting; exit picks a
 * clear spot and undoes all of this. remember refreshes a persistent recovery tag every tick, so
 * login can either resume hiding through restore or return the player to the stored exit point.
 */
package com.d3.horrorblocks.trashloot;

import com.d3.horrorblocks.largetrash.LargeTrashBlock;
import com.d3.horrorblocks.largetrash.LargeTrashGeometry;
import com.d3.horrorblocks.trash.TrashBlock;
import com.d3.horrorblocks.trash.TrashGeometry;
import com.d3.horrorblocks.trash.TrashLidLimit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Lets players hide inside empty trash cans and restores them after a relog. */
@Mod.EventBusSubscriber(modid = "after_the_end_decorations")
public final class TrashHide {
  /**
   * Key of the compound in the player's persistent data that remember writes, restore reads, and
   * exit and login remove.
   */
  private static final String RECOVERY = "AfterEndTrashExit";
  /**
   * Live sessions by player UUID. An entry makes hidden() true and drives tick; begin and restore
   * add entries, while exit and logout remove them.
   */
  private static final Map<UUID, State> hidden = new ConcurrentHashMap<>();

  /**
   * Per-session data. Final fields fix the can, its kind and facing, and the entry; seat, motion
   * and resumeNotify change during the session.
   */
  private static final class State {
    final ServerLevel level;
    final TrashStorage storage;
    final BlockPos base;
    /**
     * Position to return to, normally where the player stood on entering; it is also persisted for
     * relog.
     */
    final Vec3 exit;
    /**
     * Not final because tick slides it along the width of a large can.
     */
    Vec3 seat;
    /**
     * Game time the session began; tick, togglePeek and requestExit compare it with
     * TrashHideData.TICKS to tell whether the entering phase is over.
     */
    final long start;
    final int side;
    final boolean big;
    final Direction facing;
    final TrashHideUpdates updates = new TrashHideUpdates();
    /**
     * Slide input from move, clamped to -1..1, with the game time of its last update in motionAt.
     */
    float motion;
    long motionAt;
    /**
     * Tick countdown set by restore; when it reaches zero, tick resends the block entity packet
     * and the hide message.
     */
    int resumeNotify;

    /**
     * Fresh session: exit is the player's current position and start is the current game time.
     */
    State(ServerPlayer p, TrashStorage s, int side, Vec3 seat) {
      this(p, s, side, seat, p.m_20182_(), p.m_284548_().m_46467_());
    }

    /**
     * Full constructor, used directly by restore to supply the stored exit and a backdated start.
     * Can kind and facing are read from the storage's block state once, so later state changes
     * don't alter them.
     */
    State(
        ServerPlayer p,
        TrashStorage s,
        int side,
        Vec3 requestedSeat,
        Vec3 exit,
        long start
    ) {
      level = p.m_284548_();
      storage = s;
      base = s.m_58899_();
      this.exit = exit;
      seat = requestedSeat;
      this.start = start;
      this.side = side;
      // big picks which block's facing property to read, since each block type defines its own.
      big = s.m_58900_().m_60734_() instanceof LargeTrashBlock;
      facing = s.m_58900_().m_61143_(big ? LargeTrashBlock.f_54117_ : TrashBlock.f_54117_);
    }
  }

  /**
   * On the logical client, when the known flag is set in persistent data, the active flag answers
   * directly. Otherwise the server map is checked. Failing that, the block at the player's feet
   * must be a trash can whose anchored storage lists the player's entity id as an occupant.
   */
  public static boolean hidden(Player p) {
    if (p == null) return false;
    if (p.m_9236_().f_46443_ && p.getPersistentData().m_128471_("AfterEndHideKnown"))
      return p.getPersistentData().m_128471_("AfterEndHideActive");
    if (hidden.containsKey(p.m_20148_())) return true;
    var s = p.m_9236_().m_8055_(p.m_20183_());
    return (s.m_60734_() instanceof TrashBlock || s.m_60734_() instanceof LargeTrashBlock)
        && p.m_9236_().m_7702_(TrashLoot.anchor(p.m_20183_(), s)) instanceof TrashStorage t
        && t.hasOccupant(p.m_19879_());
  }

  /** Records the sliding input of a player hidden in a large can. */
  public static void move(ServerPlayer player, float direction) {
    // Ignored unless the player has a session in a large can and the input is finite, so NaN or
    // infinity never reaches motion. Example: 3.5 becomes 1, while -0.2 stays -0.2.
    State state = hidden.get(player.m_20148_());
    if (state != null && state.big && Float.isFinite(direction)) {
      state.motion = Math.max(-1, Math.min(1, direction));
      state.motionAt = player.m_9236_().m_46467_();
    }
  }

  /**
   * Hidden players get a box 0.6 wide. It is 1.05 tall with the eye at 0.93 while concealed, and
   * 1.35 tall with the eye at 1.245 while peeking. begin, tick, restore and exit call
   * refreshDimensions so this event fires.
   */
  @SubscribeEvent
  public static void size(EntityEvent.Size e) {
    if (e.getEntity() instanceof Player p && hidden(p)) {
      e.setNewSize(EntityDimensions.m_20395_(0.6F, concealed(p) ? 1.05F : 1.35F));
      e.setNewEyeHeight(concealed(p) ? 0.93F : 1.245F);
    }
  }

  /**
   * Returns an entry side 0..3, or -1 when the block is not a trash can or the player is off the
   * ground, riding or spectating. LargeTrashBlock.bounds turns the can's local box, wider for
   * large cans, into world bounds. TrashHideGeometry.entry then decides from the player's
   * position, given the turned index of the side opposite the facing.
   */
  public static int side(Level level, BlockPos base, Player p) {
    BlockState state = level.m_8055_(base);
    boolean big = state.m_60734_() instanceof LargeTrashBlock;
    if (!big && !(state.m_60734_() instanceof TrashBlock)) return -1;
    if (!p.m_20096_() || p.m_20159_() || p.m_5833_()) return -1;
    Direction facing = state.m_61143_(big ? LargeTrashBlock.f_54117_ : TrashBlock.f_54117_);
    double[] bounds = LargeTrashBlock.bounds(
        base,
        facing,
        new double[] {1, 0, 1, big ? 31 : 15, 21, 15}
    );
    return TrashHideGeometry.entry(
        bounds,
        p.m_20185_(),
        p.m_20186_(),
        p.m_20189_(),
        base.m_123342_(),
        TrashBlock.turn(facing.m_122424_())
    );
  }

  /**
   * Every condition must hold: the player is not already hidden, a TrashStorage at base has no
   * loot and has hide space, FILL is 0 on whichever can block is present, and an entry side
   * exists.
   */
  public static boolean canEnter(Level level, BlockPos base, Player p) {
    return !hidden(p)
        && level.m_7702_(base) instanceof TrashStorage s
        && !s.hasLoot()
        && s.hasHideSpace()
        && s.m_58900_().m_61143_(s.m_58900_().m_60734_() instanceof TrashBlock
            ? TrashBlock.FILL
            : LargeTrashBlock.FILL) == 0
        && side(level, base, p) >= 0;
  }

  /**
   * Rechecks canEnter, so direct callers get the same rules as interact.
   */
  public static boolean begin(ServerPlayer p, BlockPos base) {
    ServerLevel level = p.m_284548_();
    if (!canEnter(level, base, p)) return false;
    TrashStorage storage = (TrashStorage) level.m_7702_(base);
    int side = side(level, base, p);
    BlockState state = storage.m_58900_();
    boolean big = state.m_60734_() instanceof LargeTrashBlock;
    Direction facing = state.m_61143_(big ? LargeTrashBlock.f_54117_ : TrashBlock.f_54117_);
    // Inner shell, inset from the outer box that side uses; indices 0/3 and 2/5 serve as the x and
    // z limits that clamp the seat inside the walls.
    double[] shell = LargeTrashBlock.bounds(
        base,
        facing,
        new double[] {3, 2, 3, big ? 29 : 13, 21, 13}
    );
    // Seat y sits 0.126 above the base block's bottom. TrashHideGeometry.seat derives x and z from
    // the player's position within the shell.
    Vec3 location = new Vec3(
        TrashHideGeometry.seat(p.m_20185_(), shell[0], shell[3]),
        base.m_123342_() + 0.126,
        TrashHideGeometry.seat(p.m_20189_(), shell[2], shell[5])
    );
    // Large cans can seat several players along their width. taken holds the width coordinate of
    // every seat already in this storage, and freeSeat searches between the shell ends inset by
    // 0.3. A NaN result means nothing fits, and entry is refused.
    if (big) {
      // Seats spread along x when the can's width direction has a nonzero x step, otherwise along
      // z.
      boolean alongX = LargeTrashBlock.width(facing).m_122429_() != 0;
      double[] taken = hidden.entrySet().stream()
          .filter(e -> e.getValue().storage == storage)
          .mapToDouble(e -> alongX ? e.getValue().seat.f_82479_ : e.getValue().seat.f_82481_)
          .toArray();
      double freeSeat = TrashHideGeometry.freeSeat(
          alongX ? location.f_82479_ : location.f_82481_,
          (alongX ? shell[0] : shell[2]) + 0.3,
          (alongX ? shell[3] : shell[5]) - 0.3,
          taken
      );
      if (Double.isNaN(freeSeat)) return false;
      location = alongX
          ? new Vec3(freeSeat, location.f_82480_, location.f_82481_)
          : new Vec3(location.f_82479_, location.f_82480_, freeSeat);
    }
    // Head space above the can that must be free of foreign collision boxes
    AABB capsule = new AABB(
        location.f_82479_ - 0.3,
        base.m_123342_() + 1.32,
        location.f_82481_ - 0.3,
        location.f_82479_ + 0.3,
        base.m_123342_() + 2.05,
        location.f_82481_ + 0.3
    );
    // Visits every block position between the block containing the capsule's min corner and the
    // one containing its max corner.
    for (BlockPos b : BlockPos.m_121940_(
        BlockPos.m_274561_(capsule.f_82288_, capsule.f_82289_, capsule.f_82290_),
        BlockPos.m_274561_(capsule.f_82291_, capsule.f_82292_, capsule.f_82293_)
    )) {
      BlockState neighbour = level.m_8055_(b);
      // Parts of this same can, found by anchoring back to base, are skipped so the can's own
      // shape does not block entry.
      if ((neighbour.m_60734_() instanceof TrashBlock
              || neighbour.m_60734_() instanceof LargeTrashBlock)
          && TrashLoot.anchor(b, neighbour).equals(base)) continue;
      // Collision shapes are local to their block, so each box is moved by b before the
      // intersection test.
      for (AABB box : neighbour.m_60812_(level, b).m_83299_()) {
        if (box.m_82338_(b).m_82381_(capsule)) return false;
      }
    }
    // TrashLidLimit gives how far the lid can open among nearby blocks, treating parts of this can
    // as non-obstacles. Entry fails when limit × 162.5 is under 60, meaning a limit below about
    // 0.369.
    float lidLimit = TrashLidLimit.maximum(
        level,
        base,
        TrashBlock.turn(facing),
        big ? LargeTrashGeometry.BOXES : TrashGeometry.BOXES,
        candidate -> {
          BlockState other = level.m_8055_(candidate);
          return (other.m_60734_() instanceof TrashBlock
                  || other.m_60734_() instanceof LargeTrashBlock)
              && TrashLoot.anchor(candidate, other).equals(base);
        }
    );
    if (lidLimit * 162.5F < 60.0F) return false;
    State session = new State(p, storage, side, location);
    // Eye position is captured before the teleport moves the player, then passed to
    // TrashLootNetwork.hide.
    Vec3 sourceEye = p.m_146892_();
    boolean opening = TrashLoot.isOpen(state);
    // If others are already hiding, the lid continues from the storage's current hide lid.
    // Otherwise it starts at the lid limit when the can is open, and at 0 when closed.
    float initialLid = storage.isHiding()
        ? storage.hideLid(0)
        : opening
            ? lidLimit
            : 0;
    // The session is registered first so hidden() is already true when refreshDimensions fires
    // size below. Looting is cancelled, loot networking stopped and recovery saved before the
    // storage gets the occupant.
    hidden.put(p.m_20148_(), session);
    TrashLoot.cancel(p);
    TrashLootNetwork.stop(p);
    remember(p, session);
    TrashLoot.open(level, base, true);
    storage.joinHiding(p.m_19879_(), session.start, initialLid);
    storage.pose(p.m_19879_(), side, p.m_146908_());
    p.setForcedPose(Pose.CROUCHING);
    p.m_20124_(Pose.CROUCHING);
    p.m_6210_();
    // Velocity and fall distance are zeroed so no motion or fall damage carries into the seat.
    p.m_20256_(Vec3.f_82478_);
    p.f_19789_ = 0;
    p.f_8906_.m_9774_(location.f_82479_, location.f_82480_, location.f_82481_, p.m_146908_(), p.m_146909_());
    TrashLootNetwork.hide(p, base, side, session.start, sourceEye, location, true);
    return true;
  }

  /** Shift-right-click enters the trash can; ordinary right-click retains vanilla behaviour. */
  @SubscribeEvent(priority = EventPriority.HIGH)
  public static void interact(PlayerInteractEvent.RightClickBlock e) {
    Player p = e.getEntity();
    BlockState state = e.getLevel().m_8055_(e.getPos());
    if (!(state.m_60734_() instanceof TrashBlock)
        && !(state.m_60734_() instanceof LargeTrashBlock)) return;
    if (!p.m_6144_()) return;
    // Clicks on any part of a can resolve through anchor to one base and one storage.
    BlockPos base = TrashLoot.anchor(e.getPos(), state);
    if (!canEnter(e.getLevel(), base, p)) return;
    // The click is cancelled on both sides once canEnter passes, but only a server player runs
    // begin.
    e.setCanceled(true);
    e.setCancellationResult(InteractionResult.SUCCESS);
    if (p instanceof ServerPlayer sp) begin(sp, base);
  }

  /**
   * True when the target's block is inside the world border and a player-sized 0.6 × 1.8 box
   * standing there has no collisions.
   */
  private static boolean safe(ServerPlayer p, Vec3 target) {
    return p.m_284548_().m_6857_().m_61937_(BlockPos.m_274446_(target))
        && p.m_284548_().m_45756_(
            p,
            new AABB(
                target.f_82479_ - 0.3, target.f_82480_, target.f_82481_ - 0.3,
                target.f_82479_ + 0.3, target.f_82480_ + 1.8, target.f_82481_ + 0.3
            )
        );
  }

  /**
   * Returns false when there is no session, and also when force is false and no candidate is
   * clear; that player gets an action-bar hint and stays hidden. A player in another level, or
   * more than 4 blocks from the seat, is not teleported and only gets the cleanup.
   */
  public static boolean exit(ServerPlayer p, boolean force, boolean notify) {
    State s = hidden.get(p.m_20148_());
    if (s == null) return false;
    Vec3 target = null;
    if (p.m_9236_() == s.level && p.m_20182_().m_82557_(s.seat) <= 16) {
      List<Vec3> candidates = new ArrayList<>();
      candidates.add(s.exit);
      double[] box = LargeTrashBlock.bounds(
          s.base,
          s.facing,
          new double[] {1, 0, 1, s.big ? 31 : 15, 21, 15}
      );
      // Turned index of the side opposite the facing; the candidate on that face is left out. In
      // the branches below, 0 is the +z face, 1 the -x face, 2 the -z face and 3 the +x face, each
      // 0.35 beyond the outer box.
      int blocked = TrashBlock.turn(s.facing.m_122424_());
      if (blocked != 0) {
        candidates.add(new Vec3(
            (box[0] + box[3]) / 2,
            s.base.m_123342_(),
            box[5] + 0.35
        ));
      }
      if (blocked != 1) {
        candidates.add(new Vec3(
            box[0] - 0.35,
            s.base.m_123342_(),
            (box[2] + box[5]) / 2
        ));
      }
      if (blocked != 2) {
        candidates.add(new Vec3(
            (box[0] + box[3]) / 2,
            s.base.m_123342_(),
            box[2] - 0.35
        ));
      }
      if (blocked != 3) {
        candidates.add(new Vec3(
            box[3] + 0.35,
            s.base.m_123342_(),
            (box[2] + box[5]) / 2
        ));
      }
      // When a different block entity now sits at base, the column at the seat's x and z becomes
      // one more candidate.
      if (s.level.m_7702_(s.base) != s.storage) {
        candidates.add(new Vec3(s.seat.f_82479_, s.base.m_123342_(), s.seat.f_82481_));
      }
      // Candidates are tried in insertion order, so the stored entry point wins whenever it is
      // clear.
      for (Vec3 candidate : candidates) {
        if (safe(p, candidate)) {
          target = candidate;
          break;
        }
      }
      if (target == null && !force) {
        p.m_5661_(
            Component.m_237115_("hint.after_the_end_decorations.trash.no_exit"),
            true
        );
        return false;
      }
      // With force, an obstructed entry point is still used.
      if (target == null) target = s.exit;
    }
    // The storage is only told when its chunk is loaded and it is still the same block entity;
    // TrashLoot.open with true is then called again.
    if (s.level.m_46805_(s.base) && s.level.m_7702_(s.base) == s.storage) {
      s.storage.leaveHiding(p.m_19879_());
      TrashLoot.open(s.level, s.base, true);
    }
    // The map entry is dropped before the pose reset, so the size event no longer finds it through
    // the map when refreshDimensions runs.
    hidden.remove(p.m_20148_());
    p.getPersistentData().m_128473_(RECOVERY);
    p.setForcedPose(null);
    p.m_20124_(Pose.STANDING);
    p.m_6210_();
    p.m_20256_(Vec3.f_82478_);
    p.f_19789_ = 0;
    if (target != null) {
      // Yaw is the entry side's yaw turned by 180 degrees; rotation, head and body are all set to
      // it before the teleport.
      float yaw = (float) (TrashHideGeometry.yaw(s.side) + 180);
      p.m_146922_(yaw);
      p.m_5616_(yaw);
      p.m_5618_(yaw);
      p.f_8906_.m_9774_(target.f_82479_, target.f_82480_, target.f_82481_, yaw, 0);
    }
    // With notify false, no client message is sent.
    if (notify) {
      TrashLootNetwork.hide(p, s.base, s.side, s.start, s.exit, s.seat, false);
    }
    return true;
  }

  /** Toggles peeking once the entering phase has passed. */
  public static void togglePeek(ServerPlayer p) {
    State s = hidden.get(p.m_20148_());
    // Ignored until TICKS game ticks have passed since start. The storage's peek flag for this
    // entity id is then flipped.
    if (s == null
        || p.m_9236_().m_46467_() - s.start < TrashHideData.TICKS) return;
    s.storage.setPeek(p.m_19879_(), !s.storage.peeking(p.m_19879_()));
  }

  /** True while the player is hidden and not peeking out of the can. */
  public static boolean concealed(Player p) {
    // Besides hidden(), the block at the feet must anchor to a storage whose peek amount for this
    // player is below 0.1. Any other block there counts as not concealed.
    if (!hidden(p)) return false;
    var s = p.m_9236_().m_8055_(p.m_20183_());
    if (!(s.m_60734_() instanceof TrashBlock)
        && !(s.m_60734_() instanceof LargeTrashBlock)) return false;
    return p.m_9236_().m_7702_(TrashLoot.anchor(p.m_20183_(), s))
            instanceof TrashStorage t
        && t.peekAmount(p.m_19879_(), 0) < 0.1;
  }

  @SubscribeEvent
  public static void target(LivingChangeTargetEvent e) {
    // A mob switching its target to a concealed player ends up with no target.
    if (e.getNewTarget() instanceof Player p && concealed(p)) {
      e.setNewTarget(null);
    }
  }

  @SubscribeEvent
  public static void visibility(LivingEvent.LivingVisibilityEvent e) {
    // Visibility of a concealed player is multiplied by zero.
    if (e.getEntity() instanceof Player p && concealed(p)) {
      e.modifyVisibility(0);
    }
  }

  /** Attempts to exit only after the entering phase has passed. */
  public static void requestExit(ServerPlayer p) {
    State s = hidden.get(p.m_20148_());
    // Uses force false, so a blocked exit keeps the player hidden and shows the hint.
    if (s == null || p.m_9236_().m_46467_() - s.start < TrashHideData.TICKS) return;
    exit(p, false, true);
  }

  @SubscribeEvent
  public static void tick(TickEvent.PlayerTickEvent e) {
    // Only the END phase of a server player with a session does any work.
    if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p)) return;
    State s = hidden.get(p.m_20148_());
    if (s == null) return;
    // Forces an exit when the player is dead or spectating, or has changed level or drifted more
    // than 4 blocks from the seat. It also does so when the can's chunk is unloaded, its block
    // entity was replaced, or it gained loot or fill.
    if (!p.m_6084_()
        || p.m_5833_()
        || p.m_9236_() != s.level
        || p.m_20182_().m_82557_(s.seat) > 16
        || !s.level.m_46805_(s.base)
        || s.level.m_7702_(s.base) != s.storage
        || s.storage.hasLoot()
        || s.storage.m_58900_().m_61143_(
            s.big ? LargeTrashBlock.FILL : TrashBlock.FILL
        ) != 0) {
      exit(p, true, true);
      return;
    }
    // Once the entering phase is over, a large-can seat follows the player along the width by at
    // most 0.12 per tick. slide stops it at the shell ends inset by 0.3 and at other occupants'
    // seats. Example: seat 10.0 and player 10.5 give desired 10.12.
    if (s.big && s.level.m_46467_() - s.start >= TrashHideData.TICKS) {
      boolean alongX = LargeTrashBlock.width(s.facing).m_122429_() != 0;
      double[] box = LargeTrashBlock.bounds(
          s.base,
          s.facing,
          new double[] {3, 2, 3, 29, 21, 13}
      );
      // Every seat in the same storage except this player's own counts as taken.
      double[] taken = hidden.entrySet().stream()
          .filter(e2 -> !e2.getKey().equals(p.m_20148_()) && e2.getValue().storage == s.storage)
          .mapToDouble(e2 -> alongX ? e2.getValue().seat.f_82479_ : e2.getValue().seat.f_82481_)
          .toArray();
      double current = alongX ? s.seat.f_82479_ : s.seat.f_82481_;
      double desired = Math.max(
          current - 0.12,
          Math.min(current + 0.12, alongX ? p.m_20185_() : p.m_20189_())
      );
      double next = TrashHideGeometry.slide(
          current,
          desired,
          (alongX ? box[0] : box[2]) + 0.3,
          (alongX ? box[3] : box[5]) - 0.3,
          taken
      );
      s.seat = alongX
          ? new Vec3(next, s.seat.f_82480_, s.seat.f_82481_)
          : new Vec3(s.seat.f_82479_, s.seat.f_82480_, next);
    }
    // Runs every tick; remember rewrites only the fields that changed.
    remember(p, s);
    // restore sets the countdown to 2, so the update packet and hide message go out on the second
    // tick after it.
    if (s.resumeNotify > 0 && --s.resumeNotify == 0) {
      p.f_8906_.m_9829_(s.storage.getUpdatePacket());
      TrashLootNetwork.hide(p, s.base, s.side, s.start, p.m_146892_(), s.seat, true);
    }
    // Pose is forced every tick, but dimensions are refreshed only when updates.resize reports a
    // change.
    boolean concealed = concealed(p);
    p.setForcedPose(Pose.CROUCHING);
    p.m_20124_(Pose.CROUCHING);
    if (s.updates.resize(concealed)) {
      p.m_6210_();
    }
    p.m_20256_(Vec3.f_82478_);
    p.f_19789_ = 0;
    // When updates.sweep allows it, every mob within 48 blocks that targets this player drops the
    // target, stops navigating and has one brain memory erased.
    if (s.updates.sweep(s.level.m_46467_(), concealed)) {
      for (Mob mob : s.level.m_45976_(Mob.class, p.m_20191_().m_82400_(48))) {
        if (mob.m_5448_() == p) {
          mob.m_6710_(null);
          mob.m_21573_().m_26573_();
          mob.m_6274_().m_21936_(MemoryModuleType.f_26372_);
        }
      }
    }
    // More than 0.2 blocks off the seat (0.04 squared) triggers a connection teleport. Smaller
    // drift is corrected with setPos, and drift of 1e-4 or less is left alone.
    if (p.m_20182_().m_82557_(s.seat) > .04) {
      p.f_8906_.m_9774_(s.seat.f_82479_, s.seat.f_82480_, s.seat.f_82481_, p.m_146908_(), p.m_146909_());
    } else if (p.m_20182_().m_82557_(s.seat) > 1.0E-8) {
      p.m_6034_(s.seat.f_82479_, s.seat.f_82480_, s.seat.f_82481_);
    }
  }

  @SubscribeEvent(priority = EventPriority.HIGHEST)
  public static void melee(LivingAttackEvent e) {
    if (e.getEntity() instanceof Player p && hidden(p)) {
      DamageSource s = e.getSource();
      if (s.m_276093_(DamageTypes.f_268566_)
          || s.m_276093_(DamageTypes.f_268511_)
          || s.m_276093_(DamageTypes.f_268464_)
          || s.m_276093_(DamageTypes.f_268656_)) e.setCanceled(true);
    }
  }

  @SubscribeEvent
  public static void logout(PlayerEvent.PlayerLoggedOutEvent e) {
    if (e.getEntity() instanceof ServerPlayer p) {
      State s = hidden.remove(p.m_20148_());
      if (s == null) return;
      remember(p, s);
      if (s.level.m_46805_(s.base) && s.level.m_7702_(s.base) == s.storage) {
        s.storage.leaveHiding(p.m_19879_());
        if (!s.storage.isHiding()) {
        TrashLoot.open(s.level, s.base, false);
        }
      }
    }
  }

  @SubscribeEvent
  public static void dimension(PlayerEvent.PlayerChangedDimensionEvent e) {
    // Any dimension change force-exits with notification.
    if (e.getEntity() instanceof ServerPlayer p) exit(p, true, true);
  }

  /**
   * Base, side, exit and dimension are written only when the tag lacks Base, has another version,
   * or names another base, so the first exit point for a can is kept. Seat x and z are rewritten
   * when they differ. The tag is put back afterwards because the getter may return a new empty
   * compound.
   */
  private static void remember(ServerPlayer p, State s) {
    CompoundTag t = p.getPersistentData().m_128469_(RECOVERY);
    if (t.m_128451_("Version") != 1
        || !t.m_128441_("Base")
        || t.m_128454_("Base") != s.base.m_121878_()) {
      t.m_128405_("Version", 1);
      t.m_128356_("Base", s.base.m_121878_());
      t.m_128405_("Side", s.side);
      t.m_128347_("X", s.exit.f_82479_);
      t.m_128347_("Y", s.exit.f_82480_);
      t.m_128347_("Z", s.exit.f_82481_);
      t.m_128359_("Dimension", s.level.m_46472_().m_135782_().toString());
    }
    if (!t.m_128441_("SeatX") || t.m_128459_("SeatX") != s.seat.f_82479_) {
      t.m_128347_("SeatX", s.seat.f_82479_);
    }
    if (!t.m_128441_("SeatZ") || t.m_128459_("SeatZ") != s.seat.f_82481_) {
      t.m_128347_("SeatZ", s.seat.f_82481_);
    }
    p.getPersistentData().m_128365_(RECOVERY, t);
  }

  /**
   * Rejects a tag without Base, with the wrong version or dimension, or for a dead or spectating
   * player.
   */
  private static boolean restore(ServerPlayer p, CompoundTag t) {
    if (!t.m_128441_("Base")
        || t.m_128451_("Version") != 1
        || !t.m_128461_("Dimension").equals(p.m_9236_().m_46472_().m_135782_().toString())
        || !p.m_6084_()
        || p.m_5833_()) return false;
    ServerLevel level = p.m_284548_();
    BlockPos base = BlockPos.m_122022_(t.m_128454_("Base"));
    // The base must lie within the level's build height and inside the world border.
    if (base.m_123342_() < level.m_141937_()
        || base.m_123342_() >= level.m_151558_()
        || !level.m_6857_().m_61937_(base)) return false;
    // Loads the chunk at base so its block state and entity can be read.
    level.m_46745_(base);
    BlockState state = level.m_8055_(base);
    boolean big = state.m_60734_() instanceof LargeTrashBlock;
    // Same emptiness rules as canEnter; entry side, head space and lid limit are not checked here.
    if (!big && !(state.m_60734_() instanceof TrashBlock)
        || !(level.m_7702_(base) instanceof TrashStorage storage)
        || storage.hasLoot()
        || !storage.hasHideSpace()
        || state.m_61143_(big ? LargeTrashBlock.FILL : TrashBlock.FILL) != 0) return false;
    int side = t.m_128451_("Side");
    if (side < 0 || side > 3) return false;
    Vec3 exit = new Vec3(t.m_128459_("X"), t.m_128459_("Y"), t.m_128459_("Z"));
    double seatX = t.m_128459_("SeatX");
    double seatZ = t.m_128459_("SeatZ");
    // Any non-finite stored coordinate rejects the restore.
    if (!Double.isFinite(seatX)
        || !Double.isFinite(seatZ)
        || !Double.isFinite(exit.f_82479_)
        || !Double.isFinite(exit.f_82480_)
        || !Double.isFinite(exit.f_82481_)) return false;
    Direction facing = state.m_61143_(big ? LargeTrashBlock.f_54117_ : TrashBlock.f_54117_);
    double[] shell = LargeTrashBlock.bounds(
        base,
        facing,
        new double[] {3, 2, 3, big ? 29 : 13, 21, 13}
    );
    // The stored seat is re-clamped to the current shell.
    Vec3 seat = new Vec3(
        TrashHideGeometry.seat(seatX, shell[0], shell[3]),
        base.m_123342_() + 0.126,
        TrashHideGeometry.seat(seatZ, shell[2], shell[5])
    );
    if (big) {
      boolean alongX = LargeTrashBlock.width(facing).m_122429_() != 0;
      double[] taken = hidden.values().stream()
          .filter(s -> s.storage == storage)
          .mapToDouble(s -> alongX ? s.seat.f_82479_ : s.seat.f_82481_)
          .toArray();
      // freeSeat runs only when others occupy the storage; otherwise the clamped stored coordinate
      // is kept.
      double coordinate = taken.length == 0
          ? (alongX ? seat.f_82479_ : seat.f_82481_)
          : TrashHideGeometry.freeSeat(
              alongX ? seat.f_82479_ : seat.f_82481_,
              (alongX ? shell[0] : shell[2]) + 0.3,
              (alongX ? shell[3] : shell[5]) - 0.3,
              taken
          );
      if (Double.isNaN(coordinate)) return false;
      seat = alongX
          ? new Vec3(coordinate, seat.f_82480_, seat.f_82481_)
          : new Vec3(seat.f_82479_, seat.f_82480_, coordinate);
    }
    // start is backdated by TICKS + 1 so the entering phase counts as over: peeking, exiting and
    // sliding work at once.
    State s = new State(
        p,
        storage,
        side,
        seat,
        exit,
        level.m_46467_() - TrashHideData.TICKS - 1
    );
    storage.resumeHiding(p.m_19879_(), s.start, side, p.m_146908_());
    hidden.put(p.m_20148_(), s);
    // Client updates are deferred to tick through the countdown instead of being sent during
    // login.
    s.resumeNotify = 2;
    TrashLoot.open(level, base, true);
    p.setForcedPose(Pose.CROUCHING);
    p.m_20124_(Pose.CROUCHING);
    p.m_6210_();
    p.m_20256_(Vec3.f_82478_);
    p.f_19789_ = 0;
    p.f_8906_.m_9774_(seat.f_82479_, seat.f_82480_, seat.f_82481_, p.m_146908_(), p.m_146909_());
    remember(p, s);
    return true;
  }

  @SubscribeEvent
  public static void login(PlayerEvent.PlayerLoggedInEvent e) {
    // restore is tried first. Otherwise, in the same dimension, the player is teleported to the
    // stored exit if it is finite and clear. The forced pose and the tag are then cleared; in
    // another dimension the player is not moved.
    if (e.getEntity() instanceof ServerPlayer p && p.getPersistentData().m_128441_(RECOVERY)) {
      CompoundTag t = p.getPersistentData().m_128469_(RECOVERY);
      if (restore(p, t)) return;
      if (t.m_128461_("Dimension").equals(p.m_9236_().m_46472_().m_135782_().toString())) {
        Vec3 v = new Vec3(t.m_128459_("X"), t.m_128459_("Y"), t.m_128459_("Z"));
        if (Double.isFinite(v.f_82479_)
            && Double.isFinite(v.f_82480_)
            && Double.isFinite(v.f_82481_)
            && safe(p, v)) p.f_8906_.m_9774_(v.f_82479_, v.f_82480_, v.f_82481_, p.m_146908_(), p.m_146909_());
      }
      p.setForcedPose(null);
      p.getPersistentData().m_128473_(RECOVERY);
    }
  }
}
