/*
 * Zombified piglin that also implements SulfurMob and runs its applyConfig when it finishes
 * spawning.
 */
package quamelor.cepa100.mobs;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.zombie.ZombifiedPiglin;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ZombifiedPiglinVariant extends ZombifiedPiglin implements SulfurMob {
    public ZombifiedPiglinVariant(EntityType<? extends ZombifiedPiglin> tipoEnt, Level nivel) {
        super(tipoEnt, nivel);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor accesoNivel, DifficultyInstance dificultad, EntitySpawnReason razonSpawneo, SpawnGroupData datosGrupo) {
        SpawnGroupData datos = super.finalizeSpawn(accesoNivel, dificultad, razonSpawneo, datosGrupo);
        // Runs only after super.finalizeSpawn has done the vanilla spawn setup for a zombified
        // piglin. The group data that super produced is returned unchanged, so this override adds
        // a step without altering what callers receive.
        applyConfig();

        return datos;
    }
}
