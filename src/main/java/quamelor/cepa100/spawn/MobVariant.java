package quamelor.cepa100.spawn;

/**
 * Una etapa de un mob de {@code mobs.json}: desde el día {@code day} de la temporada el mob usa
 * estas estadísticas. Los textos son los que muestra el bestiario del cliente.
 *
 * @param day            primer día de la temporada en que se aplica
 * @param health         vida máxima
 * @param attackDamage   daño de ataque (solo en mobs que tienen ese atributo); NaN si la tabla no lo da
 * @param speed          velocidad de movimiento
 * @param spawnable      si el spawner ambiental puede hacerlo aparecer
 * @param dropChance     probabilidad del drop, en porcentaje
 */
public record MobVariant(int day, double health, double attackDamage, double speed, boolean spawnable,
                         String name, String description, String specialAbility, String dropItem, double dropChance) {
}
