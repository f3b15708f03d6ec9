/*
 * Launches the AlberoI sketch in a real Processing window and checks its starting tree and how
 * mouse moves, clicks and a held key change its fields. Recorder captures line() calls instead of
 * drawing them, and start() waits for the first frame before a test reads anything.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import processing.core.PApplet;

/**
 * The sketch as Processing starts it (needs a display: run under xvfb-run), one test a job.
 */
public class AlberoITest {

  /** AlberoI recording the lines of each draw(); draws are serialised with the animation thread. */
  static class Recorder extends AlberoI {
    final List<float[]> lines = new ArrayList<float[]>();

    /**
     * Synchronized with drawn() so an animation-thread frame cannot clear or add lines while the
     * test thread copies them.
     */
    @Override
    public synchronized void draw() {
      lines.clear();
      super.draw();
    }

    @Override
    public void line(float x1, float y1, float x2, float y2) {
      // Records instead of rendering, since super.line is never called.
      lines.add(new float[] { x1, y1, x2, y2 });
    }

    synchronized List<float[]> drawn() {
      draw();
      // Copied so a later frame's clear() leaves the returned list intact.
      return new ArrayList<float[]>(lines);
    }
  }

  static Recorder start() throws InterruptedException {
    Recorder sketch = new Recorder();
    PApplet.runSketch(new String[] { "AlberoI" }, sketch);
    // Polls up to 200 × 50 ms, about ten seconds.
    for (int i = 0; i < 200 && sketch.frameCount == 0; i++) {
      Thread.sleep(50);
    }
    assertTrue("setup() did not run", sketch.frameCount > 0);
    return sketch;
  }

  @Test
  public void startsWithFiveLevelsFromTheBottomCentre() throws InterruptedException {
    Recorder sketch = start();
    assertEquals(5, sketch.NUM);
    assertEquals(500 / 2.4F, sketch.Dimensioni[5], 1e-3);
    List<float[]> lines = sketch.drawn();
    assertEquals(31, lines.size());
    // With five levels the trunk runs from (250, 475) up by 500 / 2.4 ≈ 208.33, to y ≈ 266.67.
    float[] trunk = lines.get(0);
    assertEquals(250, trunk[0], 1e-3);
    assertEquals(475, trunk[1], 1e-3);
    assertEquals(250, trunk[2], 1e-3);
    assertEquals(475 - 500 / 2.4F, trunk[3], 1e-3);
  }

  @Test
  public void mouseSetsShrinkAndSpread() throws InterruptedException {
    Recorder sketch = start();
    // Rows are mouseX, mouseY, expected deltaDim, expected deltaDir.
    float[][] corners = { { 0, 0, 0.7F, PApplet.PI }, { 500, 500, 0.01F, -PApplet.PI } };
    for (float[] corner : corners) {
      sketch.mouseX = (int) corner[0];
      sketch.mouseY = (int) corner[1];
      sketch.mouseMoved();
      assertEquals(corner[2], sketch.deltaDim, 1e-6);
      assertEquals(corner[3], sketch.deltaDir, 1e-6);
      for (int i = 1; i < sketch.NUM; i++) {
        // Each level must be deltaDim times the one above it.
        assertEquals(sketch.Dimensioni[i + 1] * corner[2], sketch.Dimensioni[i], 1e-4);
      }
    }
  }

  @Test
  public void clickAddsALevelUpToTen() throws InterruptedException {
    Recorder sketch = start();
    // The repeated 10 checks that a click past the limit leaves NUM unchanged.
    for (int expected : new int[] { 6, 7, 8, 9, 10, 10 }) {
      sketch.mousePressed();
      assertEquals(expected, sketch.NUM);
    }
  }

  @Test
  public void clickWithAKeyHeldRemovesALevelDownToTwo() throws InterruptedException {
    Recorder sketch = start();
    sketch.keyPressed();
    for (int expected : new int[] { 4, 3, 2, 2 }) {
      sketch.mousePressed();
      assertEquals(expected, sketch.NUM);
    }
    sketch.keyReleased();
    sketch.mousePressed();
    // Once the key is released, a click adds a level again.
    assertEquals(3, sketch.NUM);
  }
}
