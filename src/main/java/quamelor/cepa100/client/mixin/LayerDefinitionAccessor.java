package quamelor.cepa100.client.mixin;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Expone la malla de un {@link LayerDefinition} para poder ARMAR piezas NUEVAS
 * DENTRO de capas de modelo ya existentes.
 */
@Mixin(LayerDefinition.class)
public interface LayerDefinitionAccessor {

    /**
     * Returns the layer's own mesh field, so parts added through it end up in the mesh that the
     * layer later bakes.
     */
    @Accessor("mesh")
    MeshDefinition getMesh();
}
