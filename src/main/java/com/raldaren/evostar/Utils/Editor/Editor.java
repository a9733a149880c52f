package com.raldaren.evostar.Utils.Editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Utils.Logger.L;

import java.util.ArrayList;

/**
 * This class can create from a non-movable screen an editor mode,
 * then in the game move with arrows elements on x,y
 * and save the position by glancing it out to the logs
 */
public class Editor
{

    /** Switches to the next (or previous) registered actor and highlights it */
    public static void NextItem(boolean IsForward)
    {
        // Does nothing when the current actor is not registered, including when none is selected
        // yet.
        if (currentScreenActors.contains(toMove))
        {
            int next = 0;
            if (IsForward)
            {
                next = currentScreenActors.indexOf(toMove) + 1;

            }
            else
            {
                next = currentScreenActors.indexOf(toMove) - 1;
            }
            // Wraps at both ends. With 3 actors, forward from index 2 gives 0 and backward from 0
            // gives 2.
            if (next == currentScreenActors.size())
            {
                next = 0;
            }
            else if(next==-1)
            {
                next=currentScreenActors.size()-1;
            }

            toMove = currentScreenActors.get(next);
            HighlightItem(toMove);
        }
    }

    /** The element we are currently working on */
    public static Actor toMove;
    /**
     * Registration order is the tab cycling order, and each actor appears once.
     */
    private static ArrayList<Actor> currentScreenActors = new ArrayList<Actor>();

    /**
     * @param actors the actors to be added to the editor,
     *               after called to this method the user can move any actor
     *               in the actors list wherever he likes.
     *               <br>
     *               <br>
     *               press the arrows to move the object,
     *               and the tab key to change the current object you
     *               are moving, when ready just press the left/right control key to print
     *               the position information to the console
     */
    public static void editorMode(Actor... actors)
    {
        // Each actor becomes current in turn, so the last one given ends up selected. Its
        // listeners are stripped again even if it was already registered.
        for (Actor actor : actors)
        {
            setEditMode(actor);
            toMove = actor;

            if (!currentScreenActors.contains(actor))
            {
                currentScreenActors.add(actor);
            }
        }
    }

    /**
     * @return the InputProcessor of the editor,for adding it to the screen InputProcesses
     */
    public static InputProcessor getEditorInputProcessor()
    {
        return new InputProcessor()
        {

            @Override
            public boolean keyDown(int keycode)
            {
                // The arrows named in the class doc move the actor one unit for each press.
                float dX = 0, dY = 0;
                if (toMove != null)
                {
                    if (Input.Keys.UP == keycode)
                    {
                        dY += 1;
                    }
                    if (Input.Keys.DOWN == keycode)
                    {
                        dY -= 1;
                    }
                    if (Input.Keys.LEFT == keycode)
                    {
                        dX -= 1;
                    }
                    if (Input.Keys.RIGHT == keycode)
                    {
                        dX += 1;
                    }
                    // Tab steps backwards while left shift is held.
                    if (Input.Keys.TAB == keycode)
                    {
                        if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_LEFT))
                        {
                            NextItem(false);
                        }
                        else
                        {
                            NextItem(true);

                        }
                    }
                    // Holding left alt turns a single press into a 10-unit move.
                    if (Gdx.input.isKeyPressed(Input.Keys.ALT_LEFT))
                    {
                        dX *= 10;
                        dY *= 10;
                    }
                    // The check is on held state, so any key press while control is held prints a
                    // ready-to-paste setPosition call.
                    if (Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT) && toMove != null)
                    {
                        L.logMessage("EditorMode", ".setPosition(" + getPositionFormatLeft(toMove) + ");");
                    }
                    if (Gdx.input.isKeyPressed(Input.Keys.CONTROL_RIGHT) && toMove != null)
                    {
                        L.logMessage("EditorMode", ".setPosition(" + getPositionFormatRight(toMove) + ", Align.bottomRight);");
                    }
                    if (toMove != null)
                    {
                        toMove.moveBy(dX,dY);
                    }
                }
                // Returning false lets later input processors still receive the key.
                return false;
            }

            @Override
            public boolean keyUp(int keycode)
            {
                return false;
            }

            @Override
            public boolean keyTyped(char character)
            {
                return false;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button)
            {
                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button)
            {
                return false;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer)
            {
                return false;
            }

            @Override
            public boolean mouseMoved(int screenX, int screenY)
            {
                return false;
            }

            @Override
            public boolean scrolled(float amountX, float amountY)
            {
                return false;
            }
        };
    }

    /** Sets the editor mode for the table */
    private final static void setEditMode(final Actor actor)
    {
        /** Remove all listeners */
        for (EventListener listener : actor.getListeners().toArray(EventListener.class))
        {
            actor.removeListener(listener);
        }

        // x and y are local to the actor, which moves along with the drag. Keeping the touch-down
        // point as the reference therefore keeps the grab point under the pointer.
        actor.addListener(new DragListener()
        {
            float previousX, previousY;

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                boolean ans = super.touchDown(event, x, y, pointer, button);
                previousX = x;
                previousY = y;
                return ans;
            }

            public void touchDragged(InputEvent event, float x, float y, int pointer)
            {
                super.touchDragged(event, x, y, pointer);
                actor.moveBy(x - previousX, y - previousY);
            }

        });

        // Touching an actor also makes it the keyboard target and highlights it.
        actor.addListener(new ActorGestureListener()
        {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchDown(event, x, y, pointer, button);
                toMove = actor;
                HighlightItem(toMove);
            }
        });
    }

    /** This function is used for highlight the item we are currently working on */
    private static void HighlightItem(Actor toMove)
    {
        // A 0.4 second blink. It ends at full alpha, so any earlier transparency is lost.
        toMove.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.fadeIn(0.2f)));
    }

    /** Gets the position and reverse it to the user readable format */
    private static String getPositionFormatLeft(Actor actor)
    {
        String getPositionFormat = "";
        // When the actor is nested at least two levels deep, the position is given as a fraction
        // of the parent's size. For example, x 50 in a parent 200 wide logs "width * 0.25f".
        // Otherwise the raw coordinates are printed.
        if (actor.hasParent() && actor.getParent().hasParent())
        {
            // A parent of zero width or height yields Infinity or NaN in the output.
            float width = actor.getParent().getWidth();
            float height = actor.getParent().getHeight();

            getPositionFormat = "width * " + actor.getX() / width + "f , height * " + actor.getY() / height + "f";
        }
        else
        {
            getPositionFormat = actor.getX() + "," + actor.getY();
        }
        return getPositionFormat;
    }

    /** Right readable position format */
    private static String getPositionFormatRight(Actor actor)
    {
        String getPositionFormat = "";
        if (actor.hasParent() && actor.getParent().hasParent())
        {
            float width = actor.getParent().getWidth();
            float height = actor.getParent().getHeight();

            // Uses the actor's right edge for x but its bottom for y, matching the
            // Align.bottomRight in the printed call.
            getPositionFormat = "width * " + actor.getX(Align.bottomRight) / width + "f , height * " + actor.getY() / height + "f";
        }
        else
        {
            getPositionFormat = actor.getX(Align.bottomRight) + "," + actor.getY();
        }
        return getPositionFormat;
    }

}
