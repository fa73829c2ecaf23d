/*
 * Runs the game on its own thread. Each playing frame it turns the hunger value into growth,
 * shrinking or game over, moves the enemies and the player, and tests every enemy against the
 * player, letting Fish.contest pick an eater. It then adds food from the spawner and takes away
 * the level's hunger cost. The state field decides which of these steps run and what paint draws:
 * the splash leads to paused, soft-key and show events move between paused, playing and exiting,
 * and starving at level 0 ends the game. showNotify starts the loop and hideNotify stops it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class HungryFishCanvas extends SoftKeyCanvas implements Runnable, ShowListener {

	/**
	 * Number of Drifter slots; the constructor creates them once, and reset reuses them.
	 */
	private static final int MAX_ENEMIES = 5;
	/**
	 * Hunger runs on a 0..HUNGER_MAX scale; growing or shrinking a level puts it back at
	 * HUNGER_HALF, the same value reset starts from.
	 */
	private static final int HUNGER_HALF = 40000;
	private static final int HUNGER_MAX = HUNGER_HALF+HUNGER_HALF;
	public int hunger = 0;
	private int score = 0;
	public static final int STATUS_BAR_HEIGHT = 10;
	// states
	private static final int STATE_SPLASH = 1;
	private static final int STATE_PLAYING = 2;
	private static final int STATE_GAME_OVER = 3;
	private static final int STATE_PAUSED = 4;
	private static final int STATE_EXITING = 5;
	private int state = STATE_SPLASH;
	// fish
	private Drifter [] enemies;
	// player
	public static PlayerFish player = null;
	// game loop thread/timing
	public Thread thread = null;
	// spawner
	public FishSpawner spawner;
	/**
	 * Frame timing shared with the loop: now is the start of this frame, startTime the start of
	 * the previous one, and frameDelay the wait computed for the frame.
	 */
	public static long now = -1L;
	public static long startTime = -1L;
	public static long frameDelay = -1L;
	public static long frameCount = 0L;
	// game over text
	public String resultTitle = "";
	public String resultDetail = "";
	// visible part of the hunger indicator
	private int hungerBarWidth = 40;

	/**
	   DESCRIPTION: Constructor
	*/
	public HungryFishCanvas() {
		player = new PlayerFish();
		enemies = new Drifter[MAX_ENEMIES];
		for (int i = 0; i < MAX_ENEMIES; i++) {
			enemies[i] = new Drifter();
		}
		// Registers this canvas as its own listener, so soft-key and show events reach onSelect
		// and notifyShow.
		addListener(this);
		
		spawner = new FishSpawner();
	}

	/**
	   DESCRIPTION: Main game loop
	*/
	public void run() {
		// The loop keeps running only while thread still names it, so clearing or replacing the
		// field ends it after its current frame.
		while (thread == Thread.currentThread()) {
			now = System.currentTimeMillis();
			if (startTime == -1L) {
				startTime = now;
			}
			// 60 ms a frame, less the time the last frame took besides its wait
			frameDelay =
			60L - (now - startTime - (frameDelay > 0L ? frameDelay : 0L));
			switch (state) {
			case STATE_SPLASH:
				/**
				   Hold the splash screen for two seconds
				*/
				try {
					synchronized(this) {
						wait(2000L);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// After the splash the game starts paused with the overlay shown; notifyShow
				// switches to playing once the overlay is fully hidden.
				state = STATE_PAUSED;
				setShown(true);
				break;
			// Game over and paused do no updates, but the frame is still timed and repainted.
			case STATE_GAME_OVER:
				/****** NO BREAK HERE *******/
			case STATE_PAUSED:
				break;
			case STATE_PLAYING:
				// Grow if over-fed
				if (hunger > HUNGER_MAX && player.level < Fish.LEVEL_COUNT -1) {
					player.level++;
					hunger = HUNGER_HALF;
				}
				// Shrink if starving
				if (hunger <= 0) {
					// Starving drops one level and refills to half; only at level 0 does it end
					// the game.
					if (player.level > 0) {
						player.level--;
						hunger = HUNGER_HALF;
					} else {
						/**
						   GAME OVER
						 */
						hunger = 0;
						state = STATE_GAME_OVER;
						leftSoftKey = GameThread.menuCommand;
						rightSoftKey = null;
						// A stored best strictly above the score is only shown; otherwise, ties
						// included, the score becomes the new best and is saved.
						if (SaveData.score > score) {
							resultTitle = Resources.bestScoreLabel;
							resultDetail = " " +
							Integer.toString(SaveData.score);
						} else {
							SaveData.score = score;
							SaveData.save();
							resultTitle = Resources.isBestText;
							resultDetail = "";
						}
						show();
					}
				}
				// move the fish
				for (int i = 0; i < MAX_ENEMIES; i++) {
					enemies[i].update();
				}
				player.update();
				// check for collisions
				int playerTop;
				int enemyTop;
				int playerBottom;
				int enemyBottom;
				for (int i = 0; i < MAX_ENEMIES; i++) {
					boolean collide = false;
					playerTop = player.posY;
					enemyTop = enemies[i].posY;
					// Heights are scaled by 1000 to position units to give each fish's vertical
					// span.
					playerBottom = (player.posY + (Fish.HEIGHTS[player.level] * 1000));
					enemyBottom = (enemies[i].posY + (Fish.HEIGHTS[enemies[i].level] * 1000));
					/**
					   Perspective compensation
					*/
					if (player.level == 3) {
						playerTop = (playerTop * 7) / 6;
						playerBottom = (playerBottom * 7) / 8;
					}
					if (player.level == 4) {
						playerTop = (playerTop * 5) / 4;
						playerBottom = (playerBottom * 6) / 7;
					}
					if (enemies[i].level == 3) {
						enemyTop = (enemyTop * 7) / 6;
						enemyBottom = (enemyBottom * 5) / 6;
					}
					if (enemies[i].level == 4) {
						enemyTop = (enemyTop * 5) / 4;
						enemyBottom = (enemyBottom * 3) / 4;
					}
					// The same four endpoint tests as in Fish.overlaps, applied to the vertical
					// spans; only vertical overlap leads to a contest, which then checks the
					// horizontal front half.
					if (playerTop <= enemyTop && playerBottom >= enemyTop) {
						collide = true;
					}
					if (playerTop <= enemyBottom && playerBottom >= enemyBottom) {
						collide = true;
					}
					if (enemyTop <= playerTop && enemyBottom >= playerTop) {
						collide = true;
					}
					if (enemyTop <= playerBottom && enemyBottom >= playerBottom) {
						collide = true;
					}
					if (collide) {
						Fish winner = Fish.contest(player,
						enemies[i]);
						// Eating adds (14 - 2*level)*2000 hunger, so 28000 at level 0 down to
						// 12000 at level 4, and the eaten enemy goes into its rising cooldown.
						if (winner == player) {
							// eaten
							score++;
							hunger += ((14 - (player.level<<1)) * 2000);
							enemies[i].disable();
						} else if (winner != null) {
							// A larger enemy disables the player, which rises until
							// Fish.tickCooldown revives it at the top; the game itself goes on.
							player.disable();
						}
					}
				}
				
				int eaten = spawner.update();
				if (eaten > 0){  
					// extra food from the spawner, scaled by current level
					hunger += (eaten * 12000) / (player.level + 2);
				}

				// slowly starve
				hunger -= Fish.HUNGER_COSTS[player.level];
				break;
			}
			if (frameDelay > 0L) {
				try {
					synchronized(this) {
						wait(frameDelay);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			/**
			   DRAW FRAME
			*/
			repaint();
			// The repaint is forced to finish only while this canvas is the current screen.
			if (Display.getDisplay(HungryFishMIDlet.instance).
			getCurrent() == this) {
				serviceRepaints();
			}
			// This frame's start becomes the reference for the next delay calculation.
			startTime = now;
			frameCount++;
		}
	}

	/**
	   DESCRIPTION
	   Reset at game start
	 */
	public void reset() {
		// enemies
		for (int i = 0; i < MAX_ENEMIES; i++) {
			enemies[i].reset();
		}
		// player
		player.reset();
		
		// A fresh spawner replaces the old one rather than being reset.
		spawner = new FishSpawner();
		
		// game state
		state = STATE_SPLASH;
		hunger = HUNGER_HALF;
		score = 0;
		// Back to the splash with the overlay hidden and the in-game soft keys, and any partly
		// typed cheat entry is cleared.
		setShown(false);
		rightSoftKey = GameThread.pauseCommand;
		leftSoftKey = GameThread.menuCommand;
		frameCount = 0L;
		cheatState = 0;
		levelInput = 0;
	}

	/**
	   DESCRIPTION
	   Draw game-over "score card"
	 */
	private void drawOverlay(Graphics g1) {
		String[] text = new String [] {
			Resources.diedOfText,
			Resources.yourScoreLabel + " " + score,
			Resources.bestScoreLabel + " " + SaveData.score,
		};
		// A tie also shows the best-score text.
		if (score >= SaveData.score) {
			text[2] = Resources.isBestText;
		}
		int fontHeight = Font.getDefaultFont().getHeight();
		// Centers the block of lines vertically: with height 160 and three lines of 14, y = 80 -
		// 21 = 59.
		int y = (height >> 1) -
		(text.length * fontHeight >> 1);
		g1.setColor(0, 0, 255);
		g1.fillRect(0, 0, width, height);
		g1.setColor(255, 255, 255);
		g1.drawRect(0,0,width-1,height-1);
		for (int i = 0; i < text.length; i++) {
			g1.drawString(text[i],
			width>>1,
			y,Graphics.TOP|Graphics.HCENTER);
			y += fontHeight;
		}
	}

	/**
	   DESCRIPTION
	   Draw the game to the screen
	 */
	public void paint(Graphics g) {
		switch (state) {
		case STATE_SPLASH:
			g.setClip(0,0,width,height);
			g.setColor(0,0,255);
			g.fillRect(0,0,width,height);
			g.setColor(255,255,255);
			g.drawRect(0,0,width-1,height-1);
			g.setFont(Font.getFont(Font.FACE_MONOSPACE,
				Font.STYLE_PLAIN,
			    Font.SIZE_SMALL));
			g.drawString(Resources.getReadyText,
			    width>>1,
			    height>>1,
			    Graphics.HCENTER|Graphics.TOP);
			break;
		case STATE_GAME_OVER:
			// Draws Background
			// Draws game-over "score card"
			g.setClip(0,0,width,height);
			// Game-over lines sit on fixed rows 12 pixels apart; the detail line is right-aligned
			// at five sixths of the width.
			g.setColor(0x000000);
			g.fillRect(0,0,width,height);
			g.setColor(0xFFFFFF);
			g.drawString(Resources.diedOfText,
			width/2,2,Graphics.HCENTER|Graphics.TOP);
			g.drawString(Resources.starvationText,
			width/2,14,
			Graphics.HCENTER|Graphics.TOP);
			g.drawString(Resources.yourScoreLabel + " " + Integer.toString(score),
			width/2,26,
			Graphics.HCENTER|Graphics.TOP);
			g.drawString(resultTitle,
			width/2,38,
			Graphics.HCENTER|Graphics.TOP);
			g.drawString(resultDetail,
			(width*5)/6,50,
			Graphics.RIGHT|Graphics.TOP);
			break;
		// Paused falls through to the playing view, so the game stays drawn under the overlay.
		case STATE_PAUSED:
			// Draws background fish
		case STATE_PLAYING:
		case STATE_EXITING:
			// Draws Background
			g.setClip(0,0,width,height);
			g.drawImage(Resources.backImage,
			0, STATUS_BAR_HEIGHT,
			Graphics.TOP|Graphics.LEFT);
			// Draws enemies
			g.setClip(0,0,width,height);
			for (int i = 0; i < MAX_ENEMIES; i++) {
				enemies[i].draw(g);
			}
			// Draw status bar
			g.setClip(0,0,width,height);
			g.setColor(0, 127, 255);
			g.fillRect(0, 0, width, STATUS_BAR_HEIGHT);
			g.setColor(255, 255, 255);
			g.setFont(font);
			g.drawImage(Resources.fishScoreImage, 45, 0, Graphics.TOP|Graphics.LEFT);
			g.drawString(": " + score,
			66, 0,
			Graphics.TOP|Graphics.LEFT);
			// Hunger bar: the full image is drawn in a 40-pixel clip, then the left hungerBarWidth
			// pixels are refilled with the bar color and redrawn with indicatorImage; hunger 40000
			// splits it 20 and 20.
			g.setClip(2, 0,  40, STATUS_BAR_HEIGHT);
			g.drawImage(Resources.indicatorFullImage, 2, 0,
			Graphics.TOP|Graphics.LEFT);
			hungerBarWidth = 40 -
			((40 * hunger) / HUNGER_MAX);
			g.setClip(2, 0,  hungerBarWidth, STATUS_BAR_HEIGHT);
			g.setColor(0, 127, 255);
			g.fillRect(0, 0, width, STATUS_BAR_HEIGHT);
			g.drawImage(Resources.indicatorImage, 2, 0,
				Graphics.TOP|Graphics.LEFT);
			// Draws hero
			player.draw(g);
			// Draws spawner
            g.setClip(0,0,width,height);
            spawner.paint(g);
			
			g.setColor(0,0,0);
			// The pause label follows the overlay's offset and is left out while paused.
			if (shown && state != STATE_PAUSED) {
				g.drawImage(Resources.topSoftSmallImage,
					width/2,-offset,
					Graphics.HCENTER|Graphics.TOP);
				g.drawString(Resources.pauseLabel,
					width/2, -offset + 3,
					Graphics.HCENTER|Graphics.TOP);
			}
			break;
		}
		// The clip is reset so that SoftKeyCanvas.paint is not limited by the last clip set above.
		g.setClip(0,0,width,height);
		super.paint(g);
	}

	/**
		Cheat code state
	 */
	public int cheatState = 0;
	public int levelInput = 0;
	public void keyPressed(int keyCode) {
		/**
		   Cheat code sequence
		*/
	sw1: {
		// Each step accepts one key and otherwise restarts at 0; break sw1 skips the level check
		// at the end, which only steps 7 and 8 reach.
		switch (cheatState) {
		case 0:
			if (keyCode == KEY_STAR) {
				cheatState = 1;
				levelInput = 0;
			} else {
				cheatState = 0;
			}
			break sw1;
		case 1:
			if (keyCode == KEY_NUM5) {
				cheatState = 2;
			} else {
				cheatState = 0;
			}
			break sw1;
		case 2:
			if (keyCode == KEY_NUM9) {
				cheatState = 3;
			} else {
				cheatState = 0;
			}
			break sw1;
		case 3:
			// After *, 5, 9, a 1 leads to score entry and a 3 to level entry; each needs # next.
			switch (keyCode) {
			case KEY_NUM1:
				cheatState = 4;
				break;
			case KEY_NUM3:
				cheatState = 6;
				break;
			default:
				cheatState = 0;
				break;
			}
			break sw1;
		case 4:
			if (keyCode == KEY_POUND) {
				cheatState = 5;
			} else {
				cheatState = 0;
				System.out.println(keyCode);
				System.out.println(KEY_POUND);
			}
			break sw1;
		case 5:
			// Digits build a decimal number, so 4 then 2 gives 42; * sets hunger and level to 0
			// and, if a number was typed, makes it the score, so the next playing frame ends the
			// game with it.
			switch (keyCode) {
			case KEY_NUM0:
				levelInput *= 10;
				break;
			case KEY_NUM1:
				levelInput = 1+(levelInput*10);
				break;
			case KEY_NUM2:
				levelInput = 2+(levelInput*10);
				break;
			case KEY_NUM3:
				levelInput = 3+(levelInput*10);
				break;
			case KEY_NUM4:
				levelInput = 4+(levelInput*10);
				break;
			case KEY_NUM5:
				levelInput = 5+(levelInput*10);
				break;
			case KEY_NUM6:
				levelInput = 6+(levelInput*10);
				break;
			case KEY_NUM7:
				levelInput = 7+(levelInput*10);
				break;
			case KEY_NUM8:
				levelInput = 8+(levelInput*10);
				break;
			case KEY_NUM9:
				levelInput = 9+(levelInput*10);
				break;
			case KEY_STAR:
				hunger = 0;
				player.level = 0;
				cheatState = 0;
				if (levelInput != 0) {
					score = levelInput;
				}
				levelInput = 0;
				break;
			default:
				levelInput = 0;
				cheatState = 0;
				break;
			}
			break sw1;
		case 6:
			if (keyCode == KEY_POUND) {
				cheatState = 7;
			} else {
				cheatState = 0;
			}
			break sw1;
		case 7:
			// Only levels 0 to 4 are taken, matching the table sizes; in step 8 other keys are
			// ignored until * applies the level in the check below.
			switch (keyCode) {
			case KEY_NUM0:
				levelInput = 0;
				cheatState = 8;
				break;
			case KEY_NUM1:
				levelInput = 1;
				cheatState = 8;
				break;
			case KEY_NUM2:
				levelInput = 2;
				cheatState = 8;
				break;
			case KEY_NUM3:
				levelInput = 3;
				cheatState = 8;
				break;
			case KEY_NUM4:
				levelInput = 4;
				cheatState = 8;
				break;
			default:
				levelInput = 0;
				cheatState = 0;
				break;
			}
			break;
		case 8:
			break;
		default:
			break sw1;
		}
		if (keyCode == KEY_STAR) {
			player.level = levelInput;
			cheatState = 0;
			levelInput = 0;
		}
	}
		switch (keyCode) {
		case KEY_NUM6:
			player.rightPressed = true;
			break;
		case KEY_NUM4:
			player.leftPressed = true;
			break;
		case KEY_NUM2:
			player.upPressed = true;
			break;
		case KEY_NUM8:
			player.downPressed = true;
			break;
		default:
			switch (getGameAction(keyCode)) {
			case RIGHT:
				player.rightPressed = true;
				break;
			case LEFT:
				player.leftPressed = true;
				break;
			case UP:
				player.upPressed = true;
				break;
			case DOWN:
				player.downPressed = true;
				break;
			}
		}
		/**
		   Dismiss the menu on a key press
		 */
		if (state == STATE_PAUSED && keyCode != -21) {
			hide();
		}
		super.keyPressed(keyCode);
	}

	/**
	   DESCRIPTION
	   Canvas gets focus and visibility
	 */
	protected void showNotify() {
		// A new loop is started only if none is running.
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}

	/**
	   DESCRIPTION
	   Canvas loses focus or visibility
	 */
	protected void hideNotify() {
		// Clearing the field ends run after its current frame.
		thread = null;
	}

	/**
		Key release event
	 */
	protected void keyReleased(int keyCode) {
		// Number keys 6, 4, 2 and 8, or the matching game actions, clear the player's direction
		// flags.
		switch (keyCode) {
		case KEY_NUM6:
			player.rightPressed = false;
			break;
		case KEY_NUM4:
			player.leftPressed = false;
			break;
		case KEY_NUM2:
			player.upPressed = false;
			break;
		case KEY_NUM8:
			player.downPressed = false;
			break;
		default:
			switch (getGameAction(keyCode)) {
			case RIGHT:
				player.rightPressed = false;
				break;
			case LEFT:
				player.leftPressed = false;
				break;
			case UP:
				player.upPressed = false;
				break;
			case DOWN:
				player.downPressed = false;
				break;
			}
		}
	}

	/**
	   DESCRIPTION
	   Clear keypresses
	 */
	protected void clearKeys() {
		// All four direction flags drop at once, so no movement carries on from keys still held.
		player.leftPressed = false;
		player.rightPressed = false;
		player.upPressed = false;
		player.downPressed = false;
	}

	/**
	   DESCRIPTION
	   Selection listener
	 */
	public void onSelect(Label item) {
		// Pause goes to the exiting state and shows the overlay; resume returns to playing and
		// hides it.
		if (item == GameThread.pauseCommand) {
			state = STATE_EXITING;
			show();
		}
		if (item == GameThread.resumeCommand) {
			state = STATE_PLAYING;
			hide();
		}
	}

	/**
	   DESCRIPTION
	   Visibility listener
	 */
	public void notifyShow(boolean isShow, boolean isAnimation) {
		// Show events are ignored after game over, so its soft keys stay as set.
		if (state == STATE_GAME_OVER) {
			return;
		}
		// Once shown with animation the soft keys offer menu and resume; once fully hidden without
		// animation, play resumes.
		if (isShow && isAnimation) {
			leftSoftKey = GameThread.menuCommand;
			rightSoftKey = GameThread.resumeCommand;
		}
		if (!isShow && !isAnimation) {
			rightSoftKey = GameThread.pauseCommand;
			leftSoftKey = GameThread.pauseCommand;
			state = STATE_PLAYING;
		}
	}
	
}
