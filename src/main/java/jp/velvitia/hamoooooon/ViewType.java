/*
 * Lists the modes TypeList, TypeGrid3 and TypeGrid6 with int codes 0, 1 and 2. fromValue maps a
 * code back by linear search and returns null for any other code, e.g. 5.
 */
package jp.velvitia.hamoooooon;

enum ViewType {
    TypeList(0),
    TypeGrid3(1),
    TypeGrid6(2);

    int value;

    ViewType(int v) {
        this.value = v;
    }

    public int getValue() {
        return this.value;
    }

    public static ViewType fromValue(int value) {
        ViewType wrappers[] = ViewType.values();
        for (ViewType localWrapper : wrappers) {
            if (localWrapper.getValue() == value)
                return localWrapper;
        }
        return null;
    }
}
