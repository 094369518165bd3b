/*
 * Tests the cigar end to end: where it sits in the creative tab and how it stacks, lighting by
 * holding use, counting puffs and sending smoke, five puffs starting disposal, the thrown cigar
 * entity on the ground, and what frames draw in each phase. holdCigar sets the Lit and Puffs tags
 * directly, so a test can start in any phase. Tick counts are cumulative within a test.
 */
package com.d3.horrorblocks.cigar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.d3.horrorblocks.decor.DecorRegistration;
import com.d3.horrorblocks.registry.ModCreativeModeTabs;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Frame;
import standin.Game;

class CigarTest {
    static final String MOD = "after_the_end_decorations";
    /**
     * The texture of the cigar as drawn, used both to find its vertices in a frame and by
     * height().
     */
    static final ResourceLocation CIGAR_TEXTURE = new ResourceLocation(MOD, "item/cigar");

    /** A cigar in the main hand; lit, with that many puffs, when puffs is not negative. */
    static ItemStack holdCigar(Game game, int puffs) {
        ItemStack stack = new ItemStack(CigarFeature.CIGAR.get());
        if (puffs >= 0) {
            stack.m_41784_().m_128379_("Lit", true);
            stack.m_41784_().m_128405_("Puffs", puffs);
        }
        game.hold(stack);
        return game.player().m_21205_();
    }

    static ItemStack held(Game game) {
        return game.player().m_21205_();
    }

    @Test
    void cigarIsInTheTabAndStacksToOne() {
        Game game = Game.start();
        List<Item> tab = game.tab(ModCreativeModeTabs.D3_HORROR_BLOCKS_TAB.getId()).stream().map(ItemStack::m_41720_).toList();
        assertEquals(tab.indexOf(DecorRegistration.COFFEE_ITEM.get()) + 1, tab.indexOf(CigarFeature.CIGAR.get()));
        game.give(new ItemStack(CigarFeature.CIGAR.get()));
        game.give(new ItemStack(CigarFeature.CIGAR.get()));
        assertEquals(1, game.player().m_150109_().m_8020_(0).m_41613_());
        assertEquals(1, game.player().m_150109_().m_8020_(1).m_41613_());
    }

    @Test
    void threeCigarsGivenFillThreeSlotsAndSixtyFivePaperTwo() {
        Game game = Game.start();
        game.give(new ItemStack(CigarFeature.CIGAR.get(), 3));
        game.give(new ItemStack(Items.PAPER, 65));
        // Three cigars split one per slot into slots 0 to 2. The 65 paper fill slot 3 with 64 and
        // slot 4 with 1, leaving slot 5 empty.
        int[] counts = {1, 1, 1, 64, 1, 0};
        for (int slot = 0; slot < counts.length; slot++) assertEquals(counts[slot], game.player().m_150109_().m_8020_(slot).m_41613_());
    }

    @Test
    void holdingUseLightsTheCigar() {
        Game game = Game.start();
        holdCigar(game, -1);
        game.useItem(InteractionHand.MAIN_HAND);
        game.tick(20);
        game.releaseUse();
        assertFalse(CigarItem.isLit(held(game)) || CigarItem.isLighting(held(game)));

        game.useItem(InteractionHand.MAIN_HAND);
        game.tick(29);
        assertFalse(CigarItem.isLit(held(game)));
        game.tick(1);
        assertTrue(CigarItem.isLit(held(game)));
        assertEquals(List.of(SoundEvents.FLINTANDSTEEL_USE), game.level().sounds());
        game.tick(18);
        assertTrue(game.player().m_6117_());
        game.tick(1);
        assertFalse(game.player().m_6117_());
        assertTrue(game.player().m_36335_().m_41519_(CigarFeature.CIGAR.get()));
        assertEquals(List.of("item." + MOD + ".cigar_lit", "item." + MOD + ".cigar.hint"),
                game.tooltip(held(game)).stream().map(Component::key).toList());
        assertEquals(1.0F, ItemProperties.get(CigarFeature.CIGAR.get(), new ResourceLocation(MOD, "lit"))
                .call(game.clientPlayer().m_21205_(), game.clientLevel(), game.clientPlayer(), 0));
    }

    @Test
    void smokingCountsPuffsAndSmokesForOthers() {
        Game game = Game.start();
        ServerPlayer other = game.otherPlayer(2, 0, 0, 0);
        holdCigar(game, 0);
        game.useItem(InteractionHand.MAIN_HAND);
        game.tick(43);
        assertEquals(0, CigarItem.puffs(held(game)));
        game.tick(1);
        assertEquals(1, CigarItem.puffs(held(game)));
        game.releaseUse();
        assertEquals(1, CigarItem.puffs(held(game)));
        List<ServerLevel.Particles> sent = game.level().particles();
        assertEquals(6, sent.size());
        assertTrue(sent.stream().allMatch(particle -> particle.viewer() == other && particle.options() == CigarFeature.SMOKE.get()));

        game.tick(24);
        assertEquals(8, sent.size());
    }

    @Test
    void fivePuffsPutTheCigarOutAndThrowIt() {
        Game game = Game.start();
        game.set(new BlockPos(0, 0, 0), Blocks.f_50069_.m_49966_());
        game.gameMode(true);
        holdCigar(game, 5);
        game.useItem(InteractionHand.MAIN_HAND);
        assertTrue(CigarDisposal.active(held(game)));
        game.tick(10);
        ServerPlayer target = game.otherPlayer(1, 0, 0, 0);
        game.attack(target);
        assertEquals(20.0F, target.health());
        game.attackBlock(new BlockPos(0, 0, 0), Direction.UP);
        assertFalse(game.level().m_8055_(new BlockPos(0, 0, 0)).m_60795_());
        assertEquals(InteractionResult.SUCCESS, game.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(0, 0, 0), Direction.UP));
        game.tick(13);
        assertTrue(CigarItem.isLit(held(game)));
        game.tick(1);
        assertFalse(CigarItem.isLit(held(game)));
        assertTrue(CigarDisposal.isExtinguished(held(game)));
        game.tick(12);
        assertEquals(1, game.level().entities().stream().filter(entity -> entity instanceof DiscardedCigarEntity).count());
        game.tick(7);
        assertTrue(held(game).m_150930_(CigarFeature.CIGAR.get()));
        game.tick(1);
        assertTrue(held(game).m_41619_());

        holdCigar(game, 5);
        game.useItem(InteractionHand.MAIN_HAND);
        game.tick(5);
        // Throwing mid-disposal drops a stack on which disposal is no longer active.
        game.throwSelected();
        assertFalse(CigarDisposal.active(game.droppedItems().get(0).m_32055_()));
    }

    @Test
    void thrownCigarFallsSlidesToAStopAndGoesAfter100GroundTicks() {
        Game game = Game.start();
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) game.set(new BlockPos(x, 0, z), Blocks.f_50069_.m_49966_());
        game.moveTo(0.5, 1.0, 0.5, 0.0F, 0.0F);
        holdCigar(game, 5);
        game.useItem(InteractionHand.MAIN_HAND);
        game.tick(36);
        DiscardedCigarEntity cigar = (DiscardedCigarEntity) game.level().entities().stream()
                .filter(entity -> entity instanceof DiscardedCigarEntity).findFirst().orElseThrow();
        for (int air = 0; air < 40 && !cigar.m_20096_(); air++) game.tick(1);
        assertEquals(1.0, cigar.m_20186_(), 1.0E-6);
        double landed = cigar.m_20185_();
        game.tick(19);
        double stopped = cigar.m_20185_();
        // The entity slides more than 0.1 in x after landing, then holds still to within 1.0E-4.
        assertTrue(Math.abs(stopped - landed) > 0.1);
        game.tick(5);
        assertEquals(stopped, cigar.m_20185_(), 1.0E-4);

        List<Frame.Vertex> drawn = game.renderFrame().vertices(CIGAR_TEXTURE);
        assertFalse(drawn.isEmpty());
        float low = (float) drawn.stream().mapToDouble(vertex -> vertex.position().x()).min().orElseThrow();
        float high = (float) drawn.stream().mapToDouble(vertex -> vertex.position().x()).max().orElseThrow();
        // A span in x under 0.2 means the cigar is drawn narrow across x.
        assertTrue(high - low < 0.2F);

        game.tick(100 - 25 - 1);
        assertFalse(cigar.m_213877_());
        game.tick(1);
        assertTrue(cigar.m_213877_());
        assertTrue(game.clientLevel().entities().isEmpty());
    }

    /** How high the first-person cigar is drawn in the view. */
    static double height(Frame frame) {
        return frame.vertices(CIGAR_TEXTURE).stream().mapToDouble(vertex -> vertex.position().y()).average().orElseThrow();
    }

    @Test
    void framesDrawTheRigsArmsLighterAndSmoke() {
        Game game = Game.start();
        RenderType arms = RenderType.m_110446_(game.clientPlayer().m_108560_());
        ResourceLocation lighter = new ResourceLocation(MOD, "block/cigar_lighter_body");
        holdCigar(game, -1);
        game.useItem(InteractionHand.MAIN_HAND);
        game.tick(20);
        Frame lighting = game.renderFrame();
        assertEquals(2 * 24, lighting.vertices(arms).size());
        assertFalse(lighting.vertices(lighter).isEmpty() || lighting.vertices(CIGAR_TEXTURE).isEmpty());
        game.view(false);
        assertFalse(game.renderFrame().vertices(lighter).isEmpty());
        HumanoidModel<?> model = Minecraft.m_91087_().m_91290_().skins().get("default").m_7200_();
        assertEquals(-1.5F, model.f_102811_.f_104203_, 1.0E-4F);
        assertTrue(model.f_102812_.f_104203_ < 0.0F);

        game.view(true);
        // Past the cooldown, and off the 12-tick beat of idle smoke.
        game.tick(41);
        double rest = height(game.renderFrame());
        game.useItem(InteractionHand.MAIN_HAND);
        game.tick(16);
        Frame smoking = game.renderFrame();
        assertEquals(24, smoking.vertices(arms).size());
        assertTrue(smoking.vertices(lighter).isEmpty());
        assertTrue(rest < 0.0 && height(smoking) > rest);
        assertEquals(1, smoking.particles().stream().filter(particle -> particle instanceof CigarSmokeParticle).count());

        holdCigar(game, 5);
        game.useItem(InteractionHand.MAIN_HAND);
        game.tick(10);
        assertFalse(game.renderFrame().vertices(CIGAR_TEXTURE).isEmpty());
        game.view(false);
        assertFalse(game.renderFrame().vertices(CIGAR_TEXTURE).isEmpty());

        // Lit from the off hand, the left arm holds the cigar to the mouth.
        Game offHand = Game.start();
        holdCigar(offHand, -1);
        offHand.swapHands();
        offHand.useItem(InteractionHand.OFF_HAND);
        offHand.tick(20);
        offHand.view(false);
        offHand.renderFrame();
        model = Minecraft.m_91087_().m_91290_().skins().get("default").m_7200_();
        assertEquals(-1.5F, model.f_102812_.f_104203_, 1.0E-4F);
        assertTrue(model.f_102811_.f_104203_ < 0.0F);
    }
}
