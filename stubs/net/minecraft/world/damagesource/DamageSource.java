// Stand-in for the game's DamageSource: the kind of damage and who caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity causingEntity;

    public DamageSource(String msgId, Entity causingEntity) {
        this.msgId = msgId;
        this.causingEntity = causingEntity;
    }

    public Entity getEntity() { return causingEntity; }

    public boolean isBypassInvul() { return "genericKill".equals(msgId); }

    @Override public String toString() { return "DamageSource (" + msgId + ")"; }
}
