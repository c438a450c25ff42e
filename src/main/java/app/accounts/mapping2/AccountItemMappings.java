/*
 * Static table that maps each NetworkAccountInformation.ItemType ordinal to a case number from 1
 * to 4 for switch code, with KeyValue as 1 and LinkKeyValue as 4.
 */
package app.accounts.mapping2;

import se.sollenia.network.api.accounts.model.NetworkAccountInformation;

public final class AccountItemMappings {

    // Maps each item type to its case index in switch statements
    public static final class SwitchMaps {
        public static final int[] $SwitchMap$se$seb$network$api$accounts$model$NetworkAccountInformation$ItemType;

        static {
            // The array is sized from the runtime enum, so constants not listed below read 0. Each
            // catch of NoSuchFieldError stops a constant that is absent at runtime from failing
            // class initialisation.
            int[] map = new int[NetworkAccountInformation.ItemType.values().length];
            try {
                map[NetworkAccountInformation.ItemType.KeyValue.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                map[NetworkAccountInformation.ItemType.KeyValueList.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                map[NetworkAccountInformation.ItemType.ActionableKeyValue.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            try {
                map[NetworkAccountInformation.ItemType.LinkKeyValue.ordinal()] = 4;
            } catch (NoSuchFieldError e) {}
            $SwitchMap$se$seb$network$api$accounts$model$NetworkAccountInformation$ItemType = map;
        }
    }
}
