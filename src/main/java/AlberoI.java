import processing.core.PApplet;

/**
 * Questo programma costruisce un albero ricorsivo simmetrico interattivo
 */
public class AlberoI extends PApplet {

  final int numMax = 10;
  final float DIR = PI/2;  // direzione iniziale

  // Variabili globali
  int NUM;                      //numero di livelli dell'albero
  float DIM;                    //lunghezza iniziale del tronco
  float deltaDir;               //incremento dell'angolo di direzione
  float deltaDim;               //fattore di riduzione della dimensione
  float[] Dimensioni;           //array delle lunghezze per ogni ramo
  float X0, Y0;                 //coordinate iniziali (punto fissato)
  boolean scende=false;         //tasto premuto: il click riduce i livelli
  
  @Override
  public void setup() {
    size(500, 500);
    smooth();
    stroke(0);
    X0 = width/2;      //parto al centro
    Y0 = 0.95F*height; //quasi in fondo
    DIM = height/2.4F; //circa 0.4 dell'altezza
    // Slot 0 is never used.
    Dimensioni = new float[numMax+1];  //l'array inizia con 1
    NUM = 5; //livelli iniziali dell'albero
    aggiorna();
    // Drawing happens only on redraw() from the mouse handlers.
    noLoop();
  }

  public void aggiorna() {
    // The mouse height sets the shrink factor: 0.7 at the top, 0.01 at the bottom.
    deltaDim = map(mouseY, 0, height, 0.7F, 0.01F);
    // The mouse x sets the branch spread angle: PI at the left edge, 0 at the centre, -PI at the
    // right.
    deltaDir = map(mouseX, 0, width, PI, -PI);
    Dimensioni[NUM] = DIM;                //dimensione del tronco
    // Each level is deltaDim times the one above. For example, with DIM=208 and deltaDim=0.5, the
    // lengths are 208, 104, 52, and so on.
    for(int i=NUM-1; i>=1; i--)           // Dimensioni dei sottorami
      Dimensioni[i] = Dimensioni[i+1] * deltaDim;
  }

  @Override
  public void mouseMoved() {
    aggiorna(); 
    redraw();
  }

  @Override
  public void keyPressed() { 
    scende = true;
  }

  @Override
  public void keyReleased() {
    scende = false;
  }

  @Override
  public void mousePressed() {
    // Holding any key makes a click remove a level, down to a floor of 2. Without a key a click
    // adds one, up to numMax. Index NUM must stay within Dimensioni, which has numMax+1
    // slots.
    if (scende && NUM > 2) {
      NUM=NUM-1;    //decremento
    } else if (!scende && NUM < numMax) {
      NUM=NUM+1;    //incremento
    }
    aggiorna();   
    redraw();
  }

  @Override
  public void draw() {
    background(255);
    albero(NUM, X0, Y0, DIR);
  }

  public void albero(int i, float x, float y, float angolo) { 
    float x1 = x+ Dimensioni[i]*cos(angolo);
    float y1 = y- Dimensioni[i]*sin(angolo); //NB usare il meno, perche' Y e' dall'alto verso il basso!
    line(x, y, x1, y1);                      //disegno questo ramo
    // Level 1 draws the tips with no children, so each redraw draws 2^NUM-1 lines.
    if (i >1) {
      albero(i-1, x1, y1, angolo+deltaDir);  //chiamata ricorsiva 1
      albero(i-1, x1, y1, angolo-deltaDir);  //chiamata ricorsiva 2
    }
  }

  static public void main(String[] args) {
    PApplet.main( new String[] { "--bgcolor=#F0F0F0", "AlberoI" }); 
  }
}
