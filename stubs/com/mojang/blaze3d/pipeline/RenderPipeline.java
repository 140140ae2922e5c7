// Stand-in for the game's RenderPipeline: the name of a GPU pipeline (nothing is drawn).
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
