package quamelor.cepa100.missions;

/**
 * Appending a constant keeps existing ordinals; inserting or reordering shifts every later one.
 */
public enum ObjectiveType {
    MATAR_MOB,          // Matar entidades
    CRAFTEAR_ITEM,      // Craftear items específicos
    MINAR_BLOQUE,       // Minar bloques
    MINAR_CON_SEDA,     // Minar bloques con seda
    CULTIVAR,           // Cultivar cosechas
    PESCAR,             // Pescar items específicos
    EVENTO_ESPECIAL,    // Eventos especiales
    ENCONTRAR_ESTRUCTURA, // Encontrar estructuras
    DESCUBRIR_BIOMA     // Descubrir biomas
}
