// Stand-in for Minecraft's namespaced id.
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace, path;
    public ResourceLocation(String namespace, String path) {
        // Throws IllegalArgumentException where Minecraft throws ResourceLocationException.
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) throw new IllegalArgumentException("Non [a-z0-9_.-] character in " + namespace + ":" + path);
        this.namespace = namespace; this.path = path;
    }
    public ResourceLocation(String id) { this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1)); }
    public String m_135827_() { return namespace; }
    public String getPath() { return path; }
    public static boolean m_135830_(String id) {
        int colon = id.indexOf(':');
        return (colon < 0 || id.substring(0, colon).matches("[a-z0-9_.-]+")) && id.substring(colon + 1).matches("[a-z0-9_./-]+");
    }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
}
