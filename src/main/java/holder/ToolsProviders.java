package holder;

import inject.Provider;

/** The tools view model's four providers, in its argument order; nothing is resolved until a factory calls get(). */
public final class ToolsProviders {
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;

    public ToolsProviders(Provider first, Provider second, Provider third, Provider fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
