// Stand-in for Minecraft's Text and MutableText (class_2561): a literal string with a style.
package net.minecraft;

import java.util.function.UnaryOperator;

public class class_2561 {
    private final String text;
    private class_2583 style = new class_2583(null, null);

    private class_2561(String text) { this.text = text; }

    public static class_2561 method_43470(String text) { return new class_2561(text); }

    public class_2561 method_27694(UnaryOperator<class_2583> restyle) {
        style = restyle.apply(style);
        return this;
    }

    public String getString() { return text; }
}
