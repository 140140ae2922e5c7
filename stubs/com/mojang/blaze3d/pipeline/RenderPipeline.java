// Stand-in for the game's RenderPipeline: a GPU pipeline (nothing is drawn, so nothing is kept).
package com.mojang.blaze3d.pipeline;

public final class RenderPipeline {
}
