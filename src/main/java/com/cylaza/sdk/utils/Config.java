/*
 * Parses INI-style text into sections of key/value pairs, keeping the order of both sections and
 * keys. Lines before any header go into the root section ".". The constructor feeds each line to
 * parse, which returns the section that later lines belong to. Lookups in a named section fall
 * back to the root. toString writes the data back out as text.
 */
package com.cylaza.sdk.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class Config {
    private Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();

    public Config(String str) {
        String lastKey = ".";
        sections.put(lastKey, new LinkedHashMap<String, String>());
        // Splitting on either \r or \n turns CRLF text into extra empty lines, and parse skips
        // those.
        for (String line : str.split("[\r\n]")) {
            lastKey = parse(lastKey, line.trim());
        }
    }

    private String parse(String lastKey, String line) {
        line = line.trim();
        if (line.length() == 0 || line.startsWith("#")) {
            return lastKey;
        }
        // A header must fill the whole trimmed line; the name inside is trimmed, so "[ pay ]"
        // opens section "pay".
        if (line.matches("\\[.*\\]")) {
            String key = line.replaceFirst("\\[(.*)\\]", "$1").trim();
            // A header seen again, right after itself or after another section, keeps its map.
            if (!sections.containsKey(key)) {
                sections.put(key, new LinkedHashMap<String, String>());
            }
            return key;
        } else if (!line.matches(".*=.*")) {
            return lastKey;
        } else {
            // The split happens at the first '=', so "a = b=c" gives key "a" and value "b=c". A
            // repeated key overwrites the earlier value. The section map always exists, because
            // lastKey only ever names a section already added.
            int eq = line.indexOf('=');
            sections.get(lastKey).put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            return lastKey;
        }
    }

    public String get(String section, String key, String defVal) {
        String result = get(section, key);
        return result != null ? result : defVal;
    }

    /**
     * A null or empty section means the root. Example: get("pay", "id") returns the root's "id"
     * when "pay" lacks it, but an unknown section returns null with no fallback.
     */
    public String get(String section, String key) {
        if (section == null || section.length() == 0) {
            section = ".";
        }
        if (sections.containsKey(section)) {
            if (sections.get(section).containsKey(key)) {
                return sections.get(section).get(key);
            }
            if (!section.equals(".") && sections.get(".").containsKey(key)) {
                return sections.get(".").get(key);
            }
        }
        return null;
    }

    public String get(String key) {
        return sections.containsKey(".") ? sections.get(".").get(key) : null;
    }

    /**
     * Returns the live map, so changes to it change this Config.
     */
    public Map<String, String> getSection(String name) {
        if (sections.containsKey(name)) {
            return sections.get(name);
        }
        return null;
    }

    public Map<String, Map<String, String>> getSections() {
        return sections;
    }

    /**
     * An existing section gains the given entries, overwriting equal keys. A new section stores
     * the given map itself, not a copy.
     */
    public void update(String name, Map<String, String> vals) {
        if (sections.containsKey(name)) {
            sections.get(name).putAll(vals);
        } else {
            sections.put(name, vals);
        }
    }

    /**
     * The root is written as "[.]", which parses back into the same root section.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, Map<String, String>> section : sections.entrySet()) {
            sb.append("[" + section.getKey() + "]\r\n");
            for (Map.Entry<String, String> entry : section.getValue().entrySet()) {
                sb.append(entry.getKey() + " = " + entry.getValue() + "\r\n");
            }
            sb.append("\r\n");
        }
        return sb.toString();
    }
}
