// Stand-in for Minecraft 1.21.1's Component: text that is literal or translated from the
// assets/<namespace>/lang/en_us.json files on the class path, with %s arguments filled in.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Component {
    private static final Map<String, Map<String, String>> LANGS = new HashMap<>();
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    /** Looks the key up in the lang file of each of its dot-separated parts; a missing key stays as is. */
    public static Component translatable(String key, Object... args) {
        for (String namespace : key.split("\\.")) {
            String pattern = lang(namespace).get(key);
            if (pattern != null) {
                Object[] texts = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    texts[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
                }
                return new Component(String.format(pattern, texts));
            }
        }
        return new Component(key);
    }

    private static Map<String, String> lang(String namespace) {
        return LANGS.computeIfAbsent(namespace, ns -> {
            try (InputStream in = Component.class.getClassLoader()
                    .getResourceAsStream("assets/" + ns + "/lang/en_us.json")) {
                if (in == null) return Map.of();
                return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() { }.getType());
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
