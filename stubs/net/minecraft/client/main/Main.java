// Stand-in for the game: loads the mod classes named in its arguments as NeoForge's loader does,
// then plays from the commands in the README, typed on standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.api.ConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Unlike Minecraft's launcher, it takes mod class names as arguments and opens no window. It reads
 * one command per line from standard input and prints a status line after each.
 */
public class Main {
    private static final Map<String, Item> ITEMS = Map.of("shield", new ShieldItem("shield"),
            "tagged_shield", new Item("tagged_shield", false, UseAnim.NONE,
                    ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "shields"))),
            "bread", new Item("bread", true, UseAnim.EAT),
            "potion", new Item("potion", false, UseAnim.DRINK),
            "stick", new Item("stick", false, UseAnim.NONE));
    private static final IEventBus GAME_BUS = BusBuilder.builder().build();
    private static final Minecraft MC = Minecraft.getInstance();
    private static final List<ModContainer> MODS = new ArrayList<>();

    public static void main(String[] modClasses) throws Exception {
        // The dist and game.dir system properties default to CLIENT and run.
        FMLLoader.dist = Dist.valueOf(System.getProperty("dist", "CLIENT"));
        FMLLoader.gamePath = Path.of(System.getProperty("game.dir", "run"));
        IEventBus modBus = BusBuilder.builder().build();
        for (String name : modClasses) {
            Class<?> type = Class.forName(name, false, Main.class.getClassLoader());
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                ModContainer container = new ModContainer(mod.value());
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                MODS.add(container);
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(FMLLoader.getDist())) {
                GAME_BUS.register(type);
            }
        }
        modBus.post(new RegisterPayloadHandlersEvent());

        MC.player = new Player(new Level(Boolean.getBoolean("level.client")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                play(MC.player, line.trim().split(" +"));
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println(e.getMessage() + "; the commands are in the README");
            }
            // The status is printed after every line, failed or not, so status lines pair one to
            // one with commands.
            Player player = MC.player;
            StringBuilder status = new StringBuilder("offhand=" + player.getItemInHand(InteractionHand.OFF_HAND)
                    + " mainhand=" + player.getMainHandItem() + " inventory=" + player.getInventory().items.size()
                    + " dropped=" + player.dropped.size());
            NeoForgeRegistries.ATTACHMENT_TYPES.forEach((id, type) -> status.append(" " + id.path() + "=" + player.getData(type)));
            System.out.println(status);
        }
    }

    private static void play(Player player, String[] words) {
        switch (words[0]) {
            case "offhand" -> player.setItemInHand(InteractionHand.OFF_HAND, item(words[1]));
            case "mainhand" -> player.setItemInHand(InteractionHand.MAIN_HAND, item(words[1]));
            case "use" -> GAME_BUS.post(player.getMainHandItem().isEmpty()
                    ? new PlayerInteractEvent.RightClickEmpty(player)
                    : new PlayerInteractEvent.RightClickItem(player));
            case "block" -> player.startUsingItem(InteractionHand.OFF_HAND);
            case "release" -> player.stopUsingItem();
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    player.level().gameTime++;
                    GAME_BUS.post(new ClientTickEvent.Post());
                    GAME_BUS.post(new PlayerTickEvent.Post(player));
                }
            }
            case "inventory" -> MC.screen = new InventoryScreen();
            case "creative" -> MC.screen = new CreativeModeInventoryScreen();
            case "close" -> MC.screen = null;
            case "fill" -> {
                while (player.getInventory().add(item("stick"))) ;
            }
            case "die" -> MC.player = player.respawn();
            case "config" -> {
                MODS.forEach(mod -> mod.getCustomExtension(IConfigScreenFactory.class)
                        .ifPresent(factory -> MC.screen = factory.createScreen(mod, MC.screen)));
                System.out.println(configScreen());
            }
            case "set" -> configScreen().entries().get(Integer.parseInt(words[1]) - 1).setText(words[2]);
            case "save" -> System.out.println(configScreen().save());
            default -> throw new IllegalArgumentException("unknown command " + words[0]);
        }
    }

    private static ConfigScreen configScreen() {
        if (MC.screen instanceof ConfigScreen screen) return screen;
        throw new IllegalArgumentException("no config screen");
    }

    private static ItemStack item(String name) {
        if (!name.equals("empty") && !ITEMS.containsKey(name)) throw new IllegalArgumentException("items: empty, " + ITEMS.keySet());
        return new ItemStack(ITEMS.get(name));
    }
}
