/*
 * Client side of hiding in a bin: receive starts a session from a TrashLootNetwork.Hide message,
 * and the tick, input and camera handlers then steer the local player until an inactive message or
 * a failed check ends it through clear. All handlers share the static fields, and most do nothing
 * while session is null. The time since the session started, in seconds, gates the controls:
 * exiting, peeking, sliding and free looking only work once elapsed reaches 2.1791685000000003.
 * Each movement update turns the raw input into motion, which the end-of-tick slide consumes,
 * while the camera handler writes viewYaw for the next movement update to read.
 */
package com.d3.horrorblocks.trashloot;

import com.d3.horrorblocks.largetrash.LargeTrashBlock;
import com.d3.horrorblocks.trash.TrashBlock;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Method;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "after_the_end_decorations", value = Dist.CLIENT)
public final class TrashHideClient {
	// Camera position setter, invoked reflectively
	private static final Method POSITION = ObfuscationReflectionHelper.findMethod(Camera.class, "m_90581_", Vec3.class);
	/**
	 * The handlers treat null as no session; bin, peeking and elapsed then return null, false and
	 * 0.
	 */
	private static TrashLootNetwork.Hide session;
	/**
	 * Replaced with a fresh instance on each start and clear; its resize result tells tick when
	 * m_6210_ must be called again.
	 */
	private static TrashHideUpdates updates = new TrashHideUpdates();
	/**
	 * View angles captured when the session starts; the first-person camera blends away from them
	 * and later adds the player's change relative to them.
	 */
	private static float initialYaw;
	private static float initialPitch;
	/**
	 * Grace counter for finding the bin's block entity in the client level: receive sets it to
	 * 100, and tick ends the session only after 100 ticks in a row without a bin.
	 */
	private static int waitingForBin;
	/**
	 * Exit latch: the f_92090_ mapping must be seen up before a press counts, and a counted press
	 * resets the latch so holding the key sends exit only once.
	 */
	private static boolean released;
	/**
	 * Starts true on receive, so a peek needs the f_92095_ mapping to be seen up on some tick
	 * before the next use press sends one.
	 */
	private static boolean useHeld;
	/**
	 * Lateral input from the latest movement update, consumed by slide at the end of the tick.
	 */
	private static float motion;
	/**
	 * Yaw last set by the first-person camera; input uses it so sideways motion follows the view
	 * shown rather than the player's own yaw.
	 */
	private static double viewYaw;

	@SubscribeEvent
	public static void unload(LevelEvent.Unload event) {
		// Only levels for which m_5776_ is true end the session and reset TrashHideRig.
		if (event.getLevel().m_5776_()) {
			clear();
			TrashHideRig.clear();
		}
	}

	public static boolean active() {
		return session != null;
	}

	public static TrashStorage bin() {
		Minecraft client = Minecraft.m_91087_();
		return session != null && client.f_91073_ != null && client.f_91073_.m_7702_(session.pos()) instanceof TrashStorage storage ? storage : null;
	}

	public static boolean peeking() {
		TrashStorage bin = bin();
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		return bin != null && player != null && bin.peeking(player.m_19879_());
	}

	public static double elapsed(float tick) {
		Minecraft client = Minecraft.m_91087_();
		// Game time plus the partial tick, minus the start time, is divided by 20 and floored at
		// 0. For example, a start of 1000, a game time of 1043 and a partial tick of 0.7 give
		// 2.185 seconds, just past the 2.1791685000000003 gate.
		return session != null && client.f_91073_ != null ? Math.max(0.0, ((double) client.f_91073_.m_46467_() + tick - session.started()) / 20.0) : 0.0;
	}

	public static void receive(TrashLootNetwork.Hide hide) {
		Minecraft client = Minecraft.m_91087_();
		// An inactive message, or one that arrives while there is no local player, ends any
		// session instead.
		if (hide.active() && client.f_91074_ != null) {
			session = hide;
			waitingForBin = 100;
			updates = new TrashHideUpdates();
			initialYaw = client.f_91074_.m_146908_();
			initialPitch = client.f_91074_.m_146909_();
			released = false;
			useHeld = true;
			motion = 0.0F;
			viewYaw = client.f_91074_.m_146908_();
			// Both flags live in the player's persistent data; clear leaves AfterEndHideKnown true
			// and only turns AfterEndHideActive off.
			client.f_91074_.getPersistentData().m_128379_("AfterEndHideKnown", true);
			client.f_91074_.getPersistentData().m_128379_("AfterEndHideActive", true);
			client.f_91074_.setForcedPose(Pose.CROUCHING);
			// m_6210_ follows the forced-pose change here and in clear; tick calls it only when
			// resize reports true.
			client.f_91074_.m_6210_();
		} else clear();
	}

	/**
	 * Resets every session field except the view angles, motion and viewYaw, which receive
	 * overwrites on the next start.
	 */
	private static void clear() {
		waitingForBin = 0;
		useHeld = false;
		session = null;
		updates = new TrashHideUpdates();
		released = false;
		Minecraft client = Minecraft.m_91087_();
		if (client.f_91074_ != null) {
			client.f_91074_.getPersistentData().m_128379_("AfterEndHideKnown", true);
			client.f_91074_.getPersistentData().m_128379_("AfterEndHideActive", false);
			client.f_91074_.setForcedPose(null);
			client.f_91074_.m_6210_();
		}
	}

	@SubscribeEvent
	public static void tick(TickEvent.ClientTickEvent event) {
		// Runs once per client tick, in its end phase, and only during a session.
		if (event.phase != TickEvent.Phase.END || session == null)
			return;
		Minecraft client = Minecraft.m_91087_();
		if (client.f_91073_ == null || client.f_91074_ == null || !client.f_91074_.m_6084_()) {
			clear();
			return;
		}
		if (bin() == null) {
			// Post-decrement: starting from 100, the check returns early on 100 ticks and clears
			// on the 101st. Once a bin is found the counter drops to 0, so a later missing bin
			// clears on the first tick.
			if (waitingForBin-- > 0)
				return;
			clear();
			return;
		}
		waitingForBin = 0;
		// The crouching pose is forced again on every tick, not only on receive.
		client.f_91074_.setForcedPose(Pose.CROUCHING);
		if (updates.resize(TrashHide.concealed(client.f_91074_)))
			client.f_91074_.m_6210_();
		client.f_91074_.m_20256_(Vec3.f_82478_);
		if (!client.f_91066_.f_92095_.m_90857_())
			useHeld = false;
		// Sliding runs before the exit check and uses this tick's motion.
		slide();
		if (!client.f_91066_.f_92090_.m_90857_())
			released = true;
		// A press held through the gate counts as soon as the gate is reached, because released
		// stays true until an exit is actually sent.
		if (released && client.f_91066_.f_92090_.m_90857_() && elapsed(0.0F) >= 2.1791685000000003) {
			released = false;
			TrashLootNetwork.exit();
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void use(InputEvent.InteractionKeyMappingTriggered event) {
		if (session == null || !event.isUseItem())
			return;
		// During a session every use-item trigger is cancelled without a hand swing, even when no
		// peek is sent.
		event.setCanceled(true);
		event.setSwingHand(false);
		// A peek is sent at most once per hold and never before the 2.1791685000000003 second
		// gate.
		if (useHeld || elapsed(0.0F) < 2.1791685000000003)
			return;
		useHeld = true;
		TrashLootNetwork.peek();
	}

	@SubscribeEvent
	public static void input(MovementInputUpdateEvent event) {
		if (session == null)
			return;
		Input input = event.getInput();
		// Cleared first, so motion stays zero unless the bin is a LargeTrashBlock and the gate has
		// passed.
		motion = 0.0F;
		Minecraft client = Minecraft.m_91087_();
		BlockState state = client.f_91073_.m_8055_(session.pos());
		if (elapsed(0.0F) >= 2.1791685000000003 && state.m_60734_() instanceof LargeTrashBlock) {
			Direction width = LargeTrashBlock.width(state.m_61143_(LargeTrashBlock.f_54117_));
			// In first person the view shown comes from the camera handler, so viewYaw is used;
			// other views use the player's own yaw. The last argument says whether the bin's width
			// direction has a nonzero m_122429_ component.
			motion = (float) TrashHideGeometry.lateral(client.f_91066_.m_92176_() == CameraType.FIRST_PERSON ? viewYaw : client.f_91074_.m_146908_(), input.f_108567_, input.f_108566_, width.m_122429_() != 0);
		}
		// All movement fields are zeroed after reading, so vanilla movement gets no input;
		// sideways travel happens only through slide.
		input.f_108567_ = 0.0F;
		input.f_108566_ = 0.0F;
		input.f_108572_ = false;
		input.f_108571_ = false;
		input.f_108570_ = false;
		input.f_108569_ = false;
		input.f_108568_ = false;
	}

	private static void slide() {
		Minecraft client = Minecraft.m_91087_();
		if (session == null || client.f_91074_ == null || client.f_91073_ == null || elapsed(0.0F) < 2.1791685000000003)
			return;
		BlockState state = client.f_91073_.m_8055_(session.pos());
		if (!(state.m_60734_() instanceof LargeTrashBlock))
			return;
		Direction facing = state.m_61143_(LargeTrashBlock.f_54117_);
		boolean alongX = LargeTrashBlock.width(facing).m_122429_() != 0;
		// Indices 0 and 3 of the returned bounds give the range on the first axis, and 2 and 5 the
		// range on the third; each range is narrowed by 0.3 at both ends before limiting.
		double[] collision = LargeTrashBlock.bounds(session.pos(), facing, new double[]{3.0, 2.0, 3.0, 29.0, 21.0, 13.0});
		if (!(client.f_91073_.m_7702_(session.pos()) instanceof TrashStorage bin))
			return;
		// Positions along the slide axis of the other players the bin lists as occupants, passed
		// to TrashHideGeometry.slide together with the range.
		double[] occupants = client.f_91073_.m_6907_().stream().filter(player -> player != client.f_91074_ && bin.hasOccupant(player.m_19879_())).mapToDouble(player -> alongX ? player.m_20185_() : player.m_20189_()).toArray();
		double start = alongX ? client.f_91074_.m_20185_() : client.f_91074_.m_20189_();
		// Motion is scaled by 0.035 per tick, so a motion of 1 asks for 0.035 blocks before slide
		// limits the target.
		double wanted = start + motion * 0.035;
		double limited = TrashHideGeometry.slide(start, wanted, (alongX ? collision[0] : collision[2]) + 0.3, (alongX ? collision[3] : collision[5]) - 0.3, occupants);
		// Moves of 1.0E-7 blocks or less are dropped, so a blocked or idle slide makes no m_6478_
		// call.
		if (Math.abs(limited - start) <= 1.0E-7)
			return;
		client.f_91074_.m_6478_(MoverType.SELF, alongX ? new Vec3(limited - start, 0.0, 0.0) : new Vec3(0.0, 0.0, limited - start));
	}

	private static void thirdPerson(ViewportEvent.ComputeCameraAngles event, Minecraft client) {
		float tick = (float) event.getPartialTick();
		Vec3 eye = client.f_91074_.m_20318_(tick);
		boolean front = client.f_91066_.m_92176_() == CameraType.THIRD_PERSON_FRONT;
		double[] camera = TrashHideGeometry.thirdPerson(eye.f_82479_, eye.f_82480_, eye.f_82481_, client.f_91074_.m_5675_(tick), client.f_91074_.m_5686_(tick), front);
		Vec3 position = new Vec3(camera[0], camera[1], camera[2]);
		event.setYaw((float) camera[3]);
		event.setPitch((float) camera[4]);
		event.setRoll(0.0F);
		Vec3 facing = Vec3.m_82498_((float) camera[4], (float) camera[3]);
		// Eight rays start at the corners of a 0.2-block cube around the target position and run 4
		// blocks back along the view. Bits 0, 1 and 2 of i pick -0.1 or +0.1 on each axis, so i =
		// 5 gives (+0.1, -0.1, +0.1).
		double distance = 4.0;
		for (int i = 0; i < 8; i++) {
			Vec3 corner = position.m_82549_(new Vec3((i & 1) == 0 ? -0.1 : 0.1, (i & 2) == 0 ? -0.1 : 0.1, (i & 4) == 0 ? -0.1 : 0.1));
			BlockHitResult hit = client.f_91073_.m_45547_(new ClipContext(corner, corner.m_82546_(facing.m_82490_(4.0)), ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, client.f_91074_) {
				// The bin the player is hiding in does not block the camera
				@Override
				public VoxelShape m_45694_(BlockState state, BlockGetter level, BlockPos pos) {
					return (state.m_60734_() instanceof TrashBlock || state.m_60734_() instanceof LargeTrashBlock) && TrashLoot.anchor(pos, state).equals(session.pos()) ? Shapes.m_83040_() : super.m_45694_(state, level, pos);
				}
			});
			// The closest hit wins, pulled in by 0.05 and floored at 0: a hit 2.5 blocks from a
			// corner leaves the camera 2.45 blocks back.
			if (hit.m_6662_() != HitResult.Type.MISS)
				distance = Math.min(distance, Math.max(0.0, corner.m_82554_(hit.m_82450_()) - 0.05));
		}
		try {
			// The camera is placed distance blocks behind position, against the facing; with no
			// hit it sits the full 4 blocks back.
			POSITION.invoke(event.getCamera(), position.m_82546_(facing.m_82490_(distance)));
		} catch (ReflectiveOperationException exception) {
			throw new IllegalStateException("Unable to place container third-person camera", exception);
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void camera(ViewportEvent.ComputeCameraAngles event) {
		if (session == null)
			return;
		Minecraft client = Minecraft.m_91087_();
		if (client.f_91074_ == null || client.f_91073_ == null)
			return;
		// Views other than first person go through thirdPerson and skip the animated rotation.
		if (client.f_91066_.m_92176_() != CameraType.FIRST_PERSON) {
			thirdPerson(event, client);
			return;
		}
		double moment = elapsed((float) event.getPartialTick());
		double[] rotation = TrashHideData.sample(TrashHideData.ROTATION, moment);
		double side = TrashHideGeometry.yaw(session.side());
		// Combine the animated rotation with the entry side and read yaw, pitch and roll back out
		Matrix4f matrix = new Matrix4f().rotateX((float) Math.toRadians(-rotation[0])).rotateY((float) Math.toRadians(-rotation[1])).rotateZ((float) Math.toRadians(-rotation[2])).rotateY((float) Math.toRadians(side + 180.0));
		// m12 is clamped to [-1, 1] before asin, because float rounding in the matrix can push it
		// just outside that domain.
		double animatedPitch = Math.toDegrees(Math.asin(Math.max(-1.0F, Math.min(1.0F, matrix.m12()))));
		double roll = Math.toDegrees(Math.atan2(-matrix.m10(), matrix.m11()));
		// The 180 degrees added to the entry side in the matrix is taken back off the extracted
		// yaw.
		double yaw = Math.toDegrees(Math.atan2(-matrix.m02(), matrix.m22())) - 180.0;
		// The weight is computed from moment/0.125, which reaches 1 at 0.125 seconds. Until then
		// the view moves from the initial angles toward the animated ones, with the yaw passing
		// through TrashLootView.wrap of the difference.
		double weight = TrashHideData.ease(moment / 0.125);
		double look = initialYaw + TrashLootView.wrap(yaw - initialYaw) * weight;
		double pitch = initialPitch + (animatedPitch - initialPitch) * weight;
		double lean = roll * weight;
		// After the gate, the player's own change in yaw and pitch since the start is added, which
		// gives free look; pitch is held between -89 and 89.
		if (moment >= 2.1791685000000003) {
			look += TrashLootView.wrap(client.f_91074_.m_146908_() - initialYaw);
			pitch = Math.max(-89.0, Math.min(89.0, pitch + client.f_91074_.m_146909_() - initialPitch));
		}
		// Stored for input, which converts movement relative to the direction this view faces.
		viewYaw = look;
		event.setYaw((float) look);
		event.setPitch((float) pitch);
		event.setRoll((float) lean);
		double[] raw = TrashHideGeometry.camera(moment, session.seat().f_82479_, session.pos().m_123342_(), session.seat().f_82481_, session.side(), session.origin().f_82479_, session.origin().f_82480_, session.origin().f_82481_);
		// After the gate, the camera follows the player's offset from the seat on the first and
		// third axes, so sliding moves the view. Peeking adds a quarter of peekAmount to the
		// height, for example 0.25 at an amount of 1.
		double offset = moment >= 2.1791685000000003 ? client.f_91074_.m_20318_((float) event.getPartialTick()).f_82479_ - session.seat().f_82479_ : 0.0;
		double depth = moment >= 2.1791685000000003 ? client.f_91074_.m_20318_((float) event.getPartialTick()).f_82481_ - session.seat().f_82481_ : 0.0;
		double peek = moment >= 2.1791685000000003 && bin() != null ? bin().peekAmount(client.f_91074_.m_19879_(), (float) event.getPartialTick()) * 0.25 : 0.0;
		try {
			POSITION.invoke(event.getCamera(), new Vec3(raw[0] + offset, raw[1] + peek, raw[2] + depth));
		} catch (ReflectiveOperationException exception) {
			// The session is cleared before throwing, so the player is not left in the forced pose
			// with a stale session.
			clear();
			throw new IllegalStateException("Unable to apply container entry camera", exception);
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void hands(RenderHandEvent event) {
		// Vanilla hand rendering is cancelled for the whole session; arms draws the rig in its
		// place.
		if (session != null)
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void arms(RenderLevelStageEvent event) {
		if (session == null || event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES)
			return;
		Minecraft client = Minecraft.m_91087_();
		// Arms are drawn only in first person, only while a bin is found, and only when m_20145_
		// is false.
		if (client.f_91074_ == null || bin() == null || client.f_91066_.m_92176_() != CameraType.FIRST_PERSON || client.f_91074_.m_20145_())
			return;
		double moment = elapsed(event.getPartialTick());
		// After the gate the arms show only while peeking and are hidden below a peek amount of
		// 0.01; before the gate, handVisibility must reach 0.5.
		if (moment >= 2.1791685000000003 && bin() != null && bin().peekAmount(client.f_91074_.m_19879_(), event.getPartialTick()) < 0.01)
			return;
		if (TrashHideData.handVisibility(moment) < 0.5)
			return;
		// Once poseTime reaches 1.125 the rig follows the player's interpolated position, which
		// slide may move; before that it stays at the fixed seat.
		boolean live = TrashHideData.poseTime(moment) >= 1.125;
		PoseStack stack = event.getPoseStack();
		Vec3 camera = event.getCamera().m_90583_();
		Vec3 source = live ? client.f_91074_.m_20318_(event.getPartialTick()) : session.seat();
		stack.m_85836_();
		// Translated relative to the camera position, with the height taken from the session's bin
		// block rather than from source.
		stack.m_85837_(source.f_82479_ - camera.f_82479_, session.pos().m_123342_() - camera.f_82480_, source.f_82481_ - camera.f_82481_);
		MultiBufferSource.BufferSource buffers = client.m_91269_().m_110104_();
		int light = LevelRenderer.m_109541_(client.f_91073_, client.f_91074_.m_20183_());
		TrashHideRig.render(client.f_91074_, stack, buffers, light, session.side(), moment, true, session.pos(), source, event.getPartialTick());
		stack.m_85849_();
		// The batch for this render type is ended right after drawing, inside this stage.
		buffers.m_109912_(RenderType.m_110458_(client.f_91074_.m_108560_()));
	}
}
