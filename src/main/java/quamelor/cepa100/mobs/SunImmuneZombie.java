/*
 * Zombie with a saved flag that can switch off sun sensitivity. It runs SulfurMob's applyConfig
 * once vanilla spawn setup has finished.
 */
package quamelor.cepa100.mobs;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class SunImmuneZombie extends Zombie implements SulfurMob {

    /**
     * False by default, so a new zombie reacts to sunlight like a vanilla one until
     * setSunImmune(true) is called.
     */
    private boolean sunImmune = false;

    public SunImmuneZombie(EntityType<? extends Zombie> tipoEnt, Level nivel){
        super(tipoEnt, nivel);
    }

    public void setSunImmune(boolean inmune) {
        sunImmune = inmune;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput salida) {
        super.addAdditionalSaveData(salida);
        // Saved under this key. readAdditionalSaveData falls back to false when the key is absent.
        salida.putBoolean("InmuneAlSol", sunImmune);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput entrada) {
        super.readAdditionalSaveData(entrada);
        sunImmune = entrada.getBooleanOr("InmuneAlSol", false);
    }

    @Override
    protected boolean isSunSensitive() {
        // With sunImmune true the result is false whatever Zombie says. With it false, the vanilla
        // answer passes through unchanged.
        return !sunImmune && super.isSunSensitive();
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor accesoNivel, DifficultyInstance dificultad, EntitySpawnReason razonSpawneo, SpawnGroupData datosGrupo) {
        SpawnGroupData datos = super.finalizeSpawn(accesoNivel, dificultad, razonSpawneo, datosGrupo);
        // Runs after super.finalizeSpawn has completed its setup, and the group data from super is
        // returned as is.
        applyConfig();

        return datos;
    }
}
