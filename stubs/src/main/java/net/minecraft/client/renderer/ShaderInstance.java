// Stand-in for Minecraft 1.21.1's ShaderInstance: a shader program handle.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
