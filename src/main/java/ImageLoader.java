/*
 * Loads the game's PNG resources into image fields in numbered batches, one section from 0 to 9
 * per loadImages call. Some sprite sheets are split into separate images by cropImage, which draws
 * the sheet into a new blank image shifted by the crop origin. Static fields are shared by all
 * loaders, while the non-static ones belong to a single loader. Order matters: section 3 crops
 * smallMenuImage, which only section 2 loads, and section 0 pulls in the title and the background
 * for the current difficulty level. Load errors are caught and printed, never thrown to the
 * caller.
 */
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageLoader {

    /**
     * Filled in section 8 with 3.png, 2.png, 1.png and go.png in that order.
     */
    public static Image[] countdownImages = new Image[4];
    /**
     * Section 2 fills these in reverse file order: index 0 holds bush_7.png and index 6 holds
     * bush_1.png.
     */
    public static Image[] bushImages = new Image[7];
    public static Image[] gasImages = new Image[3];
    public static Image[] eshImages = new Image[2];
    /**
     * Six 28 by 27 cells cropped from smallMenuImage in section 3, not in sheet order: indexes 0
     * to 5 take the cells at x 56, 140, 0, 28, 112 and 84, that is sheet cells 2, 5, 0, 1, 4 and
     * 3.
     */
    public static Image[] smallButtonImages = new Image[6];
    /**
     * Same cell order as the small buttons, but with 36 by 35 cells from bigMenuImage, so x 72 is
     * sheet cell 2.
     */
    public static Image[] bigButtonImages = new Image[6];
    /**
     * Cropped from numbersImage in section 7; each digit is 4 pixels wide except 1, which is 1
     * pixel wide, so every digit from 2 on starts 3 pixels before 4 times its value, e.g. digit 5
     * at x 17.
     */
    public static Image[] digitImages = new Image[10];
    public static Image numbersImage;
    public static Image gameOverImage;
    public static Image sightImage;
    public static Image noFuelImage;
    public static Image fireImage;
    public static Image bigMenuImage;
    public static Image xBigImage;
    public static Image smallMenuImage;
    public static Image xSmallImage;
    public static Image roadStartImage;
    public static Image continueImage;
    public static Image arrowImage;
    public static Image pauseImage;
    public static Image scoreBarImage;
    public static Image guyHitImage;
    public static Image menuBarImage;
    public static Image selectButtonImage;
    public static Image cellImage;
    public static Image wellDoneImage;
    /**
     * This and the following fields are per loader, except roadImages, which is static and so
     * shared.
     */
    public Image titleImage;
    public Image skyImage;
    public Image backdropImage;
    public Image[] grassImages = new Image[2];
    /**
     * Section 4 order: three hit frames, the jump frame, two gun frames, then right and left.
     */
    public Image[] guyImages = new Image[8];
    /**
     * Section 1 fills these as seven pairs of a plain file and its "a" file, but the order within
     * a pair varies: indexes 0, 2 and 4 hold the "a" file first, while from index 6 the plain file
     * comes first.
     */
    public static Image[] roadImages = new Image[14];
    /**
     * Section 6 fills these in groups of four: 0 to 3 treeb, 4 to 7 house, 8 to 11 carb, 12 to 15
     * car and 16 to 19 bus files.
     */
    public Image[] roadsideImages = new Image[20];
    public Image[] finishImages = new Image[4];
    public Image[] fuelImages = new Image[4];
    /**
     * Indexes 0 to 3 hold pizuz1 to pizuz4 in rising order, while 4 to 7 hold badguy4 down to
     * badguy1.
     */
    public Image[] enemyImages = new Image[8];
    public Image[] tyreImages = new Image[5];

    public ImageLoader() {
    }

    /**
     * Creates a w by h image filled with ARGB 0, which is fully transparent, and draws the source
     * at (-xPos, -yPos) so the region starting at (xPos, yPos) lands at the origin and the rest
     * falls outside and is clipped. Example: (56, 0, 28, 27) keeps source columns 56 to 83. On
     * error it prints and returns what r holds: null if creation failed, or the blank image if
     * only drawing failed, as with a null source.
     */
    private Image cropImage(Image i, int xPos, int yPos, int w, int h) {
        Image r = null;
        Graphics gr = null;
        try {
            r = DirectUtils.createImage(w, h, 0);
            gr = r.getGraphics();
            gr.drawImage(i, -xPos, -yPos, Graphics.TOP | Graphics.LEFT);
        } catch (Exception e) {
            System.out.println("loadImage Error " + "r = " + r + "  gr = " + gr + "  i = " + i);
            System.err.println("loadImage Error " + e.toString());
        }

        return r;
    }

    /**
     * Each section assigns only its own fields, and a section number outside 0 to 9 does nothing.
     * One exception ends the whole call, so the images after the failing one in that section keep
     * their previous values. If section 3 runs before section 2, smallMenuImage is still null and
     * each small button becomes a blank crop.
     */
    public void loadImages(int section) {
        try {
            switch (section) {
                case 0:
                    // loadTitle and loadBackground catch their own errors, so a failure inside
                    // them does not stop the images that follow here.
                    loadTitle();
                    loadBackground();
                    cellImage = Image.createImage("/cellfun.png");
                    roadStartImage = Image.createImage("/roadStart1.png");
                    sightImage = Image.createImage("/kavenet.png");
                    fuelImages[0] = Image.createImage("/fuel1.png");
                    fuelImages[1] = Image.createImage("/fuel2.png");
                    fuelImages[2] = Image.createImage("/fuel3.png");
                    fuelImages[3] = Image.createImage("/fuel4.png");
                    break;

                case 1:
                    gasImages[0] = Image.createImage("/gas1.png");
                    gasImages[1] = Image.createImage("/gas2.png");
                    gasImages[2] = Image.createImage("/gas3.png");
                    roadImages[0] = Image.createImage("/road_1a.png");
                    roadImages[1] = Image.createImage("/road_1.png");
                    roadImages[2] = Image.createImage("/road_l3a.png");
                    roadImages[3] = Image.createImage("/road_l3.png");
                    roadImages[4] = Image.createImage("/road_r3a.png");
                    roadImages[5] = Image.createImage("/road_r3.png");
                    roadImages[6] = Image.createImage("/road_r1.png");
                    roadImages[7] = Image.createImage("/road_r1a.png");
                    roadImages[8] = Image.createImage("/road_r2.png");
                    roadImages[9] = Image.createImage("/road_r2a.png");
                    roadImages[10] = Image.createImage("/road_l1.png");
                    roadImages[11] = Image.createImage("/road_l1a.png");
                    roadImages[12] = Image.createImage("/road_l2.png");
                    roadImages[13] = Image.createImage("/road_l2a.png");
                    break;

                case 2:
                    bushImages[0] = Image.createImage("/bush_7.png");
                    bushImages[1] = Image.createImage("/bush_6.png");
                    bushImages[2] = Image.createImage("/bush_5.png");
                    bushImages[3] = Image.createImage("/bush_4.png");
                    bushImages[4] = Image.createImage("/bush_3.png");
                    bushImages[5] = Image.createImage("/bush_2.png");
                    bushImages[6] = Image.createImage("/bush_1.png");
                    xBigImage = Image.createImage("/x_big.png");
                    xSmallImage = Image.createImage("/x_small.png");
                    smallMenuImage = Image.createImage("/menuSmall.png");
                    break;
                case 3:
                    selectButtonImage = Image.createImage("/selectBotton.png");
                    // The small button crops step through the sheet in 28-pixel cells along the
                    // top row.
                    smallButtonImages[0] = cropImage(smallMenuImage, 56, 0, 28, 27);
                    smallButtonImages[1] = cropImage(smallMenuImage, 140, 0, 28, 27);
                    smallButtonImages[2] = cropImage(smallMenuImage, 0, 0, 28, 27);
                    smallButtonImages[3] = cropImage(smallMenuImage, 28, 0, 28, 27);
                    smallButtonImages[4] = cropImage(smallMenuImage, 112, 0, 28, 27);
                    smallButtonImages[5] = cropImage(smallMenuImage, 84, 0, 28, 27);

                    // Unlike the small sheet, the big sheet is loaded in the same section as its
                    // crops, so it is always ready for them.
                    bigMenuImage = Image.createImage("/menusBig.png");
                    bigButtonImages[0] = cropImage(bigMenuImage, 72, 0, 36, 35);
                    bigButtonImages[1] = cropImage(bigMenuImage, 180, 0, 36, 35);
                    bigButtonImages[2] = cropImage(bigMenuImage, 0, 0, 36, 35);
                    bigButtonImages[3] = cropImage(bigMenuImage, 36, 0, 36, 35);
                    bigButtonImages[4] = cropImage(bigMenuImage, 144, 0, 36, 35);
                    bigButtonImages[5] = cropImage(bigMenuImage, 108, 0, 36, 35);
                    break;
                case 4:
                    guyImages[0] = Image.createImage("/guy_hit1.png");
                    guyImages[1] = Image.createImage("/guy_hit2.png");
                    guyImages[2] = Image.createImage("/guy_hit3.png");
                    guyImages[3] = Image.createImage("/guy_jump.png");
                    guyImages[4] = Image.createImage("/guy_gun1.png");
                    guyImages[5] = Image.createImage("/guy_gun2.png");
                    guyImages[6] = Image.createImage("/guy_r.png");
                    guyImages[7] = Image.createImage("/guy_l.png");
                    tyreImages[0] = Image.createImage("/tier1.png");
                    tyreImages[1] = Image.createImage("/tier2.png");
                    tyreImages[2] = Image.createImage("/tier3.png");
                    tyreImages[3] = Image.createImage("/tier4.png");
                    tyreImages[4] = Image.createImage("/tier5.png");
                    break;
                case 5:
                    enemyImages[0] = Image.createImage("/pizuz1.png");
                    enemyImages[1] = Image.createImage("/pizuz2.png");
                    enemyImages[2] = Image.createImage("/pizuz3.png");
                    enemyImages[3] = Image.createImage("/pizuz4.png");
                    enemyImages[4] = Image.createImage("/badguy4.png");
                    enemyImages[5] = Image.createImage("/badguy3.png");
                    enemyImages[6] = Image.createImage("/badguy2.png");
                    enemyImages[7] = Image.createImage("/badguy1.png");
                    break;
                case 6:
                    roadsideImages[0] = Image.createImage("/treeb1.png");
                    roadsideImages[1] = Image.createImage("/treeb2.png");
                    roadsideImages[2] = Image.createImage("/treeb3.png");
                    roadsideImages[3] = Image.createImage("/treeb4.png");
                    roadsideImages[4] = Image.createImage("/house1.png");
                    roadsideImages[5] = Image.createImage("/house2.png");
                    roadsideImages[6] = Image.createImage("/house3.png");
                    roadsideImages[7] = Image.createImage("/house4.png");
                    roadsideImages[8] = Image.createImage("/carb1.png");
                    roadsideImages[9] = Image.createImage("/carb2.png");
                    roadsideImages[10] = Image.createImage("/carb3.png");
                    roadsideImages[11] = Image.createImage("/carb4.png");
                    roadsideImages[12] = Image.createImage("/car1.png");
                    roadsideImages[13] = Image.createImage("/car2.png");
                    roadsideImages[14] = Image.createImage("/car3.png");
                    roadsideImages[15] = Image.createImage("/car4.png");
                    roadsideImages[16] = Image.createImage("/bus1.png");
                    roadsideImages[17] = Image.createImage("/bus2.png");
                    roadsideImages[18] = Image.createImage("/bus3.png");
                    roadsideImages[19] = Image.createImage("/bus4.png");
                    break;
                case 7:
                    finishImages[0] = Image.createImage("/finish1.png");
                    finishImages[1] = Image.createImage("/finish2.png");
                    finishImages[2] = Image.createImage("/finish3.png");
                    finishImages[3] = Image.createImage("/finish4.png");

                    // The digit sheet is a single strip 7 pixels high; the crops below depend on
                    // the narrow 1 described at digitImages.
                    numbersImage = Image.createImage("/num.png");
                    digitImages[0] = cropImage(numbersImage, 0, 0, 4, 7);
                    digitImages[1] = cropImage(numbersImage, 4, 0, 1, 7);
                    digitImages[2] = cropImage(numbersImage, 5, 0, 4, 7);
                    digitImages[3] = cropImage(numbersImage, 9, 0, 4, 7);
                    digitImages[4] = cropImage(numbersImage, 13, 0, 4, 7);
                    digitImages[5] = cropImage(numbersImage, 17, 0, 4, 7);
                    digitImages[6] = cropImage(numbersImage, 21, 0, 4, 7);
                    digitImages[7] = cropImage(numbersImage, 25, 0, 4, 7);
                    digitImages[8] = cropImage(numbersImage, 29, 0, 4, 7);
                    digitImages[9] = cropImage(numbersImage, 33, 0, 4, 7);
                    break;
                case 8:
                    gameOverImage = Image.createImage("/gameover.png");
                    noFuelImage = Image.createImage("/nofuel.png");
                    fireImage = Image.createImage("/fire2.png");

                    countdownImages[0] = Image.createImage("/3.png");
                    countdownImages[1] = Image.createImage("/2.png");
                    countdownImages[2] = Image.createImage("/1.png");
                    countdownImages[3] = Image.createImage("/go.png");
                    break;
                case 9:
                    pauseImage = Image.createImage("/pause.png");
                    scoreBarImage = Image.createImage("/score_bar.png");
                    arrowImage = Image.createImage("/arrow.png");
                    menuBarImage = Image.createImage("/menu_bar.png");
                    continueImage = Image.createImage("/continue.png");
                    // Loads guy_hit3.png again as a separate static image, apart from
                    // guyImages[2], which comes from the same file.
                    guyHitImage = Image.createImage("/guy_hit3.png");
                    wellDoneImage = Image.createImage("/welldone.png");
                    break;

            }
        } catch (Exception e) {
            System.err.println("Cannot load Active Images");
        }
    }

    /**
     * Chooses files by Difficulty.getLevel(); a level outside 0 to 3 loads nothing and leaves the
     * previous images in place. Only level 1 sets eshImages, so at other levels they keep whatever
     * they last held. Each level has its own try, so an error stops only the rest of that level's
     * images.
     */
    public void loadBackground() {
        switch (Difficulty.getLevel()) {
            case 0:
                try {
                    skyImage = Image.createImage("/sky4.png");
                    grassImages[0] = Image.createImage("/grass1.png");
                    grassImages[1] = Image.createImage("/grass2.png");
                    backdropImage = Image.createImage("/nof_burn.png");
                } catch (Exception e) {
                    System.out.println("error in loading view " + e.toString());
                }
                break;
            case 1:
                try {
                    backdropImage = Image.createImage("/trees.png");
                    skyImage = Image.createImage("/sky4.png");
                    grassImages[0] = Image.createImage("/grass1.png");
                    grassImages[1] = Image.createImage("/grass2.png");
                    eshImages[0] = Image.createImage("/esh1.png");
                    eshImages[1] = Image.createImage("/esh2.png");

                } catch (Exception e) {
                    System.out.println("error in loading view " + e.toString());
                }
                break;
            case 2:
                try {
                    backdropImage = Image.createImage("/nof_night2.png");
                    skyImage = Image.createImage("/sky_night2.png");
                    grassImages[0] = Image.createImage("/grass1.png");
                    grassImages[1] = Image.createImage("/grass2.png");
                } catch (Exception e) {
                    System.out.println("error in loading view " + e.toString());
                }
                break;
            case 3:
                try {
                    backdropImage = Image.createImage("/city.png");
                    skyImage = Image.createImage("/sky4.png");
                    grassImages[0] = Image.createImage("/grass1.png");
                    grassImages[1] = Image.createImage("/grass2.png");
                } catch (Exception e) {
                    System.out.println("error in loading view " + e.toString());
                }
                break;
        }

    }

    /**
     * On failure the error is printed and titleImage keeps its previous value.
     */
    public void loadTitle() {
        try {
            titleImage = Image.createImage("/title.png");
        } catch (Exception e) {
            System.err.println("Cannot load openingScreen");
        }
    }
}
