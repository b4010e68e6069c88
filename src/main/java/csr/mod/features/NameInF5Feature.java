package csr.mod.features;

/**
 * Name in F5: show the player's nametag in third-person (F5) view.
 */
public class NameInF5Feature extends Feature {

    /**
     * Has no settings of its own and only registers the name and description.
     */
    public NameInF5Feature() {
        super("NameInF5", "Shows your nametag when in F5 (third-person) view");
    }
}
