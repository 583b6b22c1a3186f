// Stand-in for Iron's Spells 'n Spellbooks' ClientMagicData: the client player's mana, as the host sets it.
package io.redspace.ironsspellbooks.player;

public class ClientMagicData {
    public static int mana;

    public static int getPlayerMana() {
        return mana;
    }
}
