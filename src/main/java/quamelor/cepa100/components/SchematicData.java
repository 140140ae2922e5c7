package quamelor.cepa100.components;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;

import quamelor.cepa100.Cepa100;

/**
 * A Sponge .schem build (version 2, or version 3 under "Schematic"/"Blocks"), read off the world
 * and placed by DropManager a slice per tick. Blocks are indexed y * (width * depth) + z * width + x,
 * the order of the file and of DropManager's snapshots.
 */
public final class SchematicData {
	private final int width, height, depth;
	private final BlockState[] blocks;
	private final BlockPos chestOffset;
	private final Direction chestFacing;

	public record PlaceResult(int nextIndex, List<BlockPos> placements) {}

	private SchematicData(int width, int height, int depth, BlockState[] blocks) {
		this.width = width;
		this.height = height;
		this.depth = depth;
		this.blocks = blocks;
		// The drop chest goes where the build has its first chest (the left half of a pair).
		BlockPos chest = null;
		Direction facing = Direction.EAST;
		for (int i = 0; i < blocks.length && chest == null; i++) {
			BlockState s = blocks[i];
			if (s.getBlock() instanceof ChestBlock
					&& !(s.hasProperty(ChestBlock.TYPE) && s.getValue(ChestBlock.TYPE) == ChestType.RIGHT)) {
				chest = offsetOf(i);
				// A left half joins the block clockwise of its facing.
				facing = s.getValue(ChestBlock.FACING).getClockWise();
			}
		}
		this.chestOffset = chest;
		this.chestFacing = facing;
	}

	/** Reads a .schem file; empty when it is missing or not a schematic. */
	public static Optional<SchematicData> read(Path file) {
		try {
			return Optional.of(parse(NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap())));
		} catch (IOException | RuntimeException e) {
			Cepa100.LOGGER.warn("No se pudo leer el schematic {}: {}", file, e.toString());
			return Optional.empty();
		}
	}

	/** Reads a .schem bundled in the jar under schematics/. */
	public static Optional<SchematicData> read(String name) {
		try (InputStream in = SchematicData.class.getResourceAsStream("/schematics/" + name)) {
			if (in == null) {
				Cepa100.LOGGER.warn("No existe el schematic {} (ni en la carpeta 'schematics' del mundo ni en el mod)", name);
				return Optional.empty();
			}
			return Optional.of(parse(NbtIo.readCompressed(in, NbtAccounter.unlimitedHeap())));
		} catch (IOException | RuntimeException e) {
			Cepa100.LOGGER.warn("No se pudo leer el schematic {}: {}", name, e.toString());
			return Optional.empty();
		}
	}

	private static SchematicData parse(CompoundTag root) {
		// Version 3 nests everything under "Schematic" and the blocks under "Blocks".
		CompoundTag schem = root.getCompound("Schematic").orElse(root);
		CompoundTag blockTag = schem.getCompound("Blocks").orElse(schem);
		int width = schem.getIntOr("Width", 0) & 0xFFFF;
		int height = schem.getIntOr("Height", 0) & 0xFFFF;
		int depth = schem.getIntOr("Length", 0) & 0xFFFF;
		CompoundTag paletteTag = blockTag.getCompound("Palette")
			.orElseThrow(() -> new IllegalArgumentException("sin Palette"));
		byte[] data = blockTag.getByteArray(blockTag.contains("Data") ? "Data" : "BlockData")
			.orElseThrow(() -> new IllegalArgumentException("sin datos de bloques"));
		Map<Integer, BlockState> palette = new HashMap<>();
		for (String key : paletteTag.keySet())
			palette.put(paletteTag.getIntOr(key, 0), parseState(key));

		BlockState[] blocks = new BlockState[width * height * depth];
		int pos = 0;
		for (int i = 0; i < blocks.length; i++) {
			// Palette indexes are unsigned varints, 7 bits per byte.
			int value = 0, shift = 0;
			byte b;
			do {
				if (pos >= data.length) throw new IllegalArgumentException("datos de bloques incompletos");
				b = data[pos++];
				value |= (b & 0x7F) << shift;
				shift += 7;
			} while ((b & 0x80) != 0);
			blocks[i] = palette.getOrDefault(value, Blocks.AIR.defaultBlockState());
		}
		return new SchematicData(width, height, depth, blocks);
	}

	// "minecraft:chest[facing=north,type=left]" → the block state.
	private static BlockState parseState(String text) {
		int bracket = text.indexOf('[');
		CompoundTag tag = new CompoundTag();
		tag.putString("Name", bracket < 0 ? text : text.substring(0, bracket));
		if (bracket >= 0 && text.endsWith("]")) {
			CompoundTag props = new CompoundTag();
			for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
				int eq = pair.indexOf('=');
				if (eq > 0) props.putString(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
			tag.put("Properties", props);
		}
		return NbtUtils.readBlockState(BuiltInRegistries.BLOCK, tag);
	}

	/** Position of block {@code index} relative to the build's corner. */
	private BlockPos offsetOf(int index) {
		return new BlockPos(index % width, index / (width * depth), (index / width) % depth);
	}

	public int width() { return width; }

	public int height() { return height; }

	public int depth() { return depth; }

	public int blockCount() { return width * height * depth; }

	/**
	 * Layer 0 is the build's base: DropManager's footprint and snapshot start one row below the
	 * origin (the grass row), so the base sits at the origin's own height.
	 */
	public int yOffset() { return 0; }

	/** Position of the build's chest relative to its corner, or null when it has none. */
	public BlockPos chestOffset() { return chestOffset; }

	/**
	 * The direction the drop pair runs from its anchor, as the build's own chest pair runs; east
	 * when the build has no chest.
	 */
	public Direction chestFacing() { return chestFacing; }

	/**
	 * Places blocks [startIndex, startIndex + maxCount), recording each replaced state. Ore
	 * blocks of the build are returned as placements: DropManager refills them from the veins of
	 * drops.json.
	 */
	public PlaceResult placeBlocks(ServerLevel level, BlockPos origin, int startIndex, int maxCount,
			BlockState[] previousStates) {
		int end = Math.min(blocks.length, startIndex + maxCount);
		List<BlockPos> placements = new ArrayList<>();
		for (int i = startIndex; i < end; i++) {
			BlockPos pos = origin.offset(offsetOf(i));
			previousStates[i] = level.getBlockState(pos);
			level.setBlock(pos, blocks[i], Block.UPDATE_CLIENTS);
			if (BuiltInRegistries.BLOCK.getKey(blocks[i].getBlock()).getPath().endsWith("_ore"))
				placements.add(pos);
		}
		return new PlaceResult(end, placements);
	}

	/** Sends the neighbour update a flag-34 placement skipped. */
	public static void refreshBlock(ServerLevel level, BlockPos pos) {
		level.updateNeighborsAt(pos, level.getBlockState(pos).getBlock());
	}
}
