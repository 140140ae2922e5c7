/*
 * Registers one data component type that holds DropKeyData under a fixed identifier when the class
 * initializes. Calling the empty load method starts that initialization.
 */
package quamelor.cepa100.components;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class ModDataComponents {
    private static final ResourceKey<DataComponentType<?>> componentKey =
            ResourceKey.create(Registries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("extremo3", "llave_drop_datos"));

    /**
     * The persistent codec lets the value be saved with the item stack, and the stream codec lets
     * it be sent over the network to clients.
     */
    public static final DataComponentType<DropKeyData> dropDataComponent =
            Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, componentKey,
                    DataComponentType.<DropKeyData>builder()
                            .persistent(DropKeyData.CODEC)
                            .networkSynchronized(DropKeyData.STREAM_CODEC)
                            .build());

    private ModDataComponents() {
    }

    public static void load() {
    }
}
