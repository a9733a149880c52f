/*
 * Represents one tutorial step as a scene2d Group that is placed on the tutorial stage. It finds
 * target actors by name across the current screen's relevant stages. It keeps the tutorial's
 * shared pointer list matched to those targets and can scroll a ScrollPane toward one of them. It
 * then sets up one of three modes from its EStepState: a guide message that advances on any tap, a
 * full-screen overlay that passes taps through only to allowed actors, or an empty group that
 * waits for handleEvent. GenerateStep must run first, because reinisiateStep does nothing until it
 * has.
 */
package com.raldaren.evostar.perets.Tutorial;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.AbstractScreen;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.SoundEvent;
import com.raldaren.evostar.Utils.Bus.Helpers.BusEventSenderListener;
import com.raldaren.evostar.perets.Tutorial.Helpers.ButtonTag;
import com.raldaren.evostar.perets.Tutorial.Helpers.CenterInScrollPair;
import com.raldaren.evostar.perets.Tutorial.Helpers.EStepState;
import com.raldaren.evostar.perets.Tutorial.Helpers.GuideWithMsg;
import com.raldaren.evostar.perets.Tutorial.Helpers.tagMap;

import java.util.ArrayList;

public class TutorialStep extends Group {
	private static final String EMPTY_MSG = "";
	private static final int NO_ID = -1;
	private int id;
	/**
	 * Targets whose tag allows clicks; only touches that land on one of these are passed on in
	 * action-waiting mode.
	 */
	private ArrayList<Actor> m_arrAllowedClicksActors = new ArrayList<Actor>();
	/**
	 * Every target actor found for this step, allowed to be clicked or not; the pointer list is
	 * built from these.
	 */
	private ArrayList<Actor> m_arrPointedActors = new ArrayList<Actor>();
	/**
	 * Actor names that never get a BusEventSenderListener attached in InitRelatedActors; every
	 * instance fills its own copy when it is constructed.
	 */
	private ArrayList<String> listOfSendAfterXSecActors = new ArrayList<String>();

	private GuideWithMsg m_guide;
	private ArrayList<ButtonTag> m_arrTagsToPointAndClick;
	/**
	 * Tag-to-next-step pairs, searched in list order, so the first matching tag wins.
	 */
	private ArrayList<tagMap> m_arrEventsToNextStep;
	private EStepState m_state;
	/**
	 * Set only by GenerateStep; until then reinisiateStep is a no-op.
	 */
	public boolean wasGenerated = false;
	/**
	 * Passed to tutorial.nextStep when the guide is tapped; constructors that take no code pass
	 * -3.
	 */
	private int nextStepCode;
	private boolean flipGuide;
	private String m_message;
	private boolean isCriticalToReportInstantly = false;
	private CenterInScrollPair m_scrollAutoCenter;

	public TutorialStep(EStepState state, ArrayList<ButtonTag> mapTagsToPoint, ArrayList<tagMap> mapEventsToNextStep) {
		// Each shorter constructor fills in defaults (NO_ID, an empty message, no flip, not
		// critical) and passes them down the chain.
		this(NO_ID, EMPTY_MSG, state, false, mapTagsToPoint, mapEventsToNextStep, false);
	}

	public TutorialStep(EStepState state, ArrayList<ButtonTag> mapTagsToPoint, ArrayList<tagMap> mapEventsToNextStep, boolean isCriticalToReportInstantly) {
		this(NO_ID, EMPTY_MSG, state, false, mapTagsToPoint, mapEventsToNextStep, isCriticalToReportInstantly);
	}
	
	public TutorialStep(EStepState state, ArrayList<ButtonTag> mapTagsToPoint, ArrayList<tagMap> mapEventsToNextStep, boolean isCriticalToReportInstantly, CenterInScrollPair scrollAutoCenter) {
	    this(NO_ID, EMPTY_MSG, state, false, mapTagsToPoint, mapEventsToNextStep, isCriticalToReportInstantly, scrollAutoCenter);
    }

	public TutorialStep(EStepState state, ArrayList<ButtonTag> mapTagsToPoint, ArrayList<tagMap> mapEventsToNextStep, boolean isCriticalToReportInstantly, int nextStepCode, CenterInScrollPair scrollAutoCenter) {
	    this(NO_ID, EMPTY_MSG, state, false, mapTagsToPoint, mapEventsToNextStep, isCriticalToReportInstantly, nextStepCode, scrollAutoCenter);
    }

	public TutorialStep(String message) {
		this(NO_ID, message, EStepState.NormalGuide, false, new ArrayList<ButtonTag>(), new ArrayList<tagMap>(), false);
	}

	public TutorialStep(String message, boolean flip) {
		this(NO_ID, message, EStepState.NormalGuide, flip, new ArrayList<ButtonTag>(), new ArrayList<tagMap>(), false);
	}

	public TutorialStep(String message, EStepState state) {
		this(NO_ID, message, state, false, new ArrayList<ButtonTag>(), new ArrayList<tagMap>(), false);
	}

	public TutorialStep(String message, EStepState state, boolean flip) {
		this(NO_ID, message, state, flip, new ArrayList<ButtonTag>(), new ArrayList<tagMap>(), false);
	}

	public TutorialStep(String message, EStepState state, boolean flip, ArrayList<ButtonTag> mapTagsToPoint,
			ArrayList<tagMap> mapEventsToNextStep) {
		this(NO_ID, message, state, flip, mapTagsToPoint, mapEventsToNextStep, false);
	}

	public TutorialStep(String message, EStepState state, boolean flip, ArrayList<ButtonTag> mapTagsToPoint,
			ArrayList<tagMap> mapEventsToNextStep, boolean isCriticalToReportInstantly) {
		this(NO_ID, message, state, flip, mapTagsToPoint, mapEventsToNextStep, isCriticalToReportInstantly);
	}
	public TutorialStep(String message, EStepState state, boolean flip, ArrayList<ButtonTag> mapTagsToPoint, ArrayList<tagMap> mapEventsToNextStep, boolean isCriticalToReportInstantly, CenterInScrollPair scrollAutoCenter) {
	    this(NO_ID, message, state, flip, mapTagsToPoint, mapEventsToNextStep, isCriticalToReportInstantly, scrollAutoCenter);
    }
	public TutorialStep(String message, EStepState state, boolean flip, ArrayList<ButtonTag> mapTagsToPoint, ArrayList<tagMap> mapEventsToNextStep, boolean isCriticalToReportInstantly, int nextStepCode, CenterInScrollPair scrollAutoCenter) {
	    this(NO_ID, message, state, flip, mapTagsToPoint, mapEventsToNextStep, isCriticalToReportInstantly, nextStepCode, scrollAutoCenter);
    }
	

	public TutorialStep(Integer id, EStepState state, ArrayList<ButtonTag> mapTagsToPoint, ArrayList<tagMap> mapEventsToNextStep) {
		this(id, EMPTY_MSG, state, false, mapTagsToPoint, mapEventsToNextStep, false);
	}
	
	public TutorialStep(Integer id, EStepState state, ArrayList<ButtonTag> mapTagsToPoint, ArrayList<tagMap> mapEventsToNextStep, boolean isCriticalToReportInstantly) {
		this(id, EMPTY_MSG, state, false, mapTagsToPoint, mapEventsToNextStep, isCriticalToReportInstantly);
	}
	
	public TutorialStep(Integer id, String message, EStepState state, boolean flip, ArrayList<ButtonTag> mapTagsToPoint, ArrayList<tagMap> mapEventsToNextStep) {
		this(id, message, state, flip, mapTagsToPoint, mapEventsToNextStep, false);
	}
	
	public TutorialStep(Integer id, String message) {
		this(id, message, EStepState.NormalGuide, false, new ArrayList<ButtonTag>(), new ArrayList<tagMap>(), false);
	}
	public TutorialStep(Integer id, String message, EStepState state, boolean flip, ArrayList<ButtonTag> mapTagsToPoint, ArrayList<tagMap> mapEventsToNextStep, boolean isCriticalToReportInstantly) {
		// Defaults the next-step code to -3 and leaves auto-scroll off with null.
		this(id, message, state, flip, mapTagsToPoint, mapEventsToNextStep, isCriticalToReportInstantly, -3, null);
	}

	public TutorialStep(Integer id, String message, EStepState state, boolean flip, ArrayList<ButtonTag> mapTagsToPoint, ArrayList<tagMap> mapEventsToNextStep, boolean isCriticalToReportInstantly, CenterInScrollPair scrollAutoCenter) {
		this(id, message, state, flip, mapTagsToPoint, mapEventsToNextStep, isCriticalToReportInstantly, -3, scrollAutoCenter);
	}

	/**
	 * The main constructor; all other constructors delegate to it.
	 */
	public TutorialStep(Integer id, String message, EStepState state, boolean flip, ArrayList<ButtonTag> mapTagsToPoint, ArrayList<tagMap> mapEventsToNextStep, boolean isCriticalToReportInstantly, int nextStepCode, CenterInScrollPair scrollAutoCenter) {
	    // The Integer id is unboxed here, so passing a null id throws a NullPointerException.
	    this.id = id;
	    // Both lists are stored by reference, so later changes the caller makes to them are seen
	    // by this step.
	    this.m_arrEventsToNextStep = mapEventsToNextStep;
	    this.m_arrTagsToPointAndClick = mapTagsToPoint;
	    this.m_scrollAutoCenter = scrollAutoCenter;
	    this.m_message = message;
	    this.m_state = state;
	    this.flipGuide = flip;
	    this.isCriticalToReportInstantly  = isCriticalToReportInstantly;
	    this.nextStepCode = nextStepCode;
	    this.initListOfSendAfterXSecActors();
    }

  public int getId() {
     return id;
  }
	
	private void initListOfSendAfterXSecActors(){
		listOfSendAfterXSecActors.add("Joystick");
		listOfSendAfterXSecActors.add("Charge");
		listOfSendAfterXSecActors.add("MeleeAttack");
		listOfSendAfterXSecActors.add("RangedAttack");
	}

	public void GenerateStep() {
		// Targets must be looked up first, because the pointer setup reads m_arrPointedActors and
		// the scroll looks up its own tags.
		InitRelatedActors();
		InitializePointers();
		this.ScrollIfNeeded();
		if (m_state == EStepState.WaitingForAction) {
			DragonRollX.instance.tutorial.hideBackground();
			GenerateActionWaitingStep();
		} else if (m_state == EStepState.WaitingForEvent) {
			DragonRollX.instance.tutorial.hideBackground();
			GenerateActionWaitingEventStep();
		} else {
			DragonRollX.instance.tutorial.showBackground();
			GenerateGuideStep();
		}
		// The group joins the tutorial stage only after its mode-specific size and listeners are
		// set.
		DragonRollX.instance.tutorialStage.addActor(this);

		this.wasGenerated = true;
	}

	/**
	 * Does nothing unless a scroll pair was given and both tags resolve, with the scroll tag
	 * naming a ScrollPane.
	 */
	private void ScrollIfNeeded() {
		if (this.m_scrollAutoCenter != null) {
			final Actor scroll = this.getActor(this.m_scrollAutoCenter.m_scrollTag);
			final Actor toCenterBy = this.getActor(this.m_scrollAutoCenter.m_centerByTag);
			if (scroll != null && toCenterBy != null && scroll instanceof ScrollPane) {
				final ScrollPane scrollPane = (ScrollPane) scroll;
				if(this.m_scrollAutoCenter.m_isXScroll) {	// set scroll X
					// Half the viewport's world width, used to move the target's center to the
					// middle of the screen.
					float width = scrollPane.getStage().getViewport().getWorldWidth() / 2;
					final float startingX = scrollPane.getScrollX();
					// Example: target center x 900, current scrollX 100, half width 400 gives a
					// delta of 400, so the scroll animates from 100 to 500.
					final float moveDelta = (toCenterBy.getX(Align.center) - startingX) - width;
					// Plays over 0.65 seconds with a bounce curve, setting scrollX to start plus
					// delta times the eased percent on each frame.
					TemporalAction ta = new TemporalAction(0.65f, Interpolation.bounce) {
						
						@Override
						protected void update(float percent) {
							scrollPane.setScrollX((startingX + moveDelta * percent));
						}
					};
									
					scrollPane.addAction(ta);
				} else {	// set scroll Y
					// The vertical case jumps at once to the target's bottom y, with no animation.
					scrollPane.setScrollY(toCenterBy.getY());
				}
			}
		}
    }

	public boolean isCritical() {
		return this.isCriticalToReportInstantly;
	}

	protected void GenerateGuideStep() {
		// Covers the whole tutorial stage so a tap anywhere reaches this listener.
		setSize(DragonRollX.instance.tutorialStage.getWidth(), DragonRollX.instance.tutorialStage.getHeight());
		m_guide = new GuideWithMsg(m_message, AppConsts.getConstsData().GUIDE_NAME, this.flipGuide);
		this.addActor(m_guide);

		// Add an input listener to the actor
		TutorialStep step = this;
		// Clearing first stops listeners from stacking up if the step is generated again.
		this.clearListeners();
		this.addListener(new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);

				// Blocks further taps so a quick second tap cannot advance the tutorial twice.
				step.setTouchable(Touchable.disabled);

				B.post(new SoundEvent(Sounds.guiSound1));
				DragonRollX.instance.tutorial.nextStep(nextStepCode);
			}
		});
		
		this.applyEntranceAnimation();
	}

	protected void GenerateActionWaitingStep() {
		// The full-screen group takes every touch; the listener below passes a touch on only when
		// it lands on an allowed actor.
		setSize(DragonRollX.instance.tutorialStage.getWidth(), DragonRollX.instance.tutorialStage.getHeight());
		this.clearListeners();
		this.addListener(new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				for (Actor c : m_arrAllowedClicksActors) {
					if (c != null && c.getStage() != null) {
						Vector2 stageCoords = new Vector2(event.getStageX(), event.getStageY());
						// Converts through screen coordinates because the allowed actor may live
						// on a different stage from this overlay.
						Vector2 screenCoords = event.getStage().stageToScreenCoordinates(stageCoords);

						stageCoords = c.getStage().screenToStageCoordinates(new Vector2(screenCoords));
						Vector2 localCoords = c.stageToLocalCoordinates(new Vector2(stageCoords));
						// Passing the actor's own touchable flag means a non-touchable target
						// gives no hit, so nothing is forwarded to it.
						Actor ev = c.hit(localCoords.x, localCoords.y, c.isTouchable());

						// On a hit, an immediate touchDown then touchUp is sent to the target's
						// stage at the same screen point, making a full click there.
						if (ev != null) {
							if (c.getStage() != null)
								c.getStage().touchDown((int) screenCoords.x, (int) screenCoords.y, pointer, button);

							if (c.getStage() != null)
								c.getStage().touchUp((int) screenCoords.x, (int) screenCoords.y, pointer, button);
						}
					}
				}
			}
		});
	}

	protected void GenerateActionWaitingEventStep() {
		// With zero size and no listeners, the step's own bounds catch no touches, so progress
		// comes only through handleEvent.
		this.setSize(0, 0);
		this.clearListeners();
	}

	private void InitializePointers() {
		// Order matters: stale pointers are dropped first, then missing ones are created, then all
		// are moved under this step.
		RemoveUneededPointers();
		AddNeededPointers();
		PlaceOnCurrentStage();
	}

	private void PlaceOnCurrentStage() {
		ArrayList<TutorialPointer> pointers = DragonRollX.instance.tutorial.m_pointers;
		for (TutorialPointer pointer : pointers) {
			// Removing each pointer from its current parent, likely the previous step, before
			// adding it here means it is drawn with this group.
			pointer.remove();
			this.addActor(pointer);
		}
	}

	private void AddNeededPointers() {
		ArrayList<TutorialPointer> m_pointers = DragonRollX.instance.tutorial.m_pointers;
		for (Actor p : m_arrPointedActors) {
			// Matching by name stops a second pointer from being created for an actor that already
			// has one.
			if (!pointingAt(p.getName())) {
				InitPointer(p);
			}
		}
	}

	private boolean pointingAt(String name) {
		ArrayList<TutorialPointer> pointers = DragonRollX.instance.tutorial.m_pointers;
		for (TutorialPointer pointer : pointers) {
			if (pointer.attachedActorName.equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Rebuilds the shared list with only the pointers whose actor name is still among this step's
	 * tags; the rest are taken off the scene.
	 */
	private void RemoveUneededPointers() {
		ArrayList<TutorialPointer> pointers = DragonRollX.instance.tutorial.m_pointers;
		ArrayList<TutorialPointer> newPointers = new ArrayList<TutorialPointer>();
		for (TutorialPointer pointer : pointers) {
			if (needsToPointTo(pointer.attachedActorName)) {
				newPointers.add(pointer);
			} else {
				pointer.remove();
			}
		}
		DragonRollX.instance.tutorial.m_pointers = newPointers;
	}

	private boolean needsToPointTo(String attachedActorName) {
		// Compares against the tags themselves, which match the names found by getActor because
		// findActor looks actors up by name.
		for(ButtonTag name : m_arrTagsToPointAndClick){
			if(attachedActorName.equals(name.m_tag)){
				return true; 
			}
		}
		return false;
	}

	private void InitRelatedActors() {
		// Tags whose actor is not found are skipped without error; reinisiateStep can try them
		// again later.
		if (m_arrTagsToPointAndClick != null) {

			for (ButtonTag tag : m_arrTagsToPointAndClick) {
				Actor tempActor = this.getActor(tag.m_tag);
				if (tempActor != null) {
					m_arrPointedActors.add(tempActor);
					if (tag.m_allowClick) {
						m_arrAllowedClicksActors.add(tempActor);
						// Adds the listener at most once per actor, and never to actors whose
						// names are in the excluded list.
						if(!listOfSendAfterXSecActors.contains(tempActor.getName()) && !hasBusEventSenderListener(tempActor))
							tempActor.addListener(new BusEventSenderListener());
					}
				} 
			}
		}

	}

	private boolean hasBusEventSenderListener(Actor actor) {
		for (int i = 0; i < actor.getListeners().size; i++) {
			if (actor.getListeners().get(i) instanceof BusEventSenderListener) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Searches the screen's relevant stages in order and returns the first actor with this name
	 * anywhere in a stage's tree, or null if there is none or the stage list is null.
	 */
	private Actor getActor(String tag) {
		ArrayList<Stage> stages = ((AbstractScreen) DragonRollX.instance.getScreen()).getRelevantStages();

		Actor tempActor = null;

		if (stages != null) {
			for (Stage stage : stages) {
				tempActor = stage.getRoot().findActor(tag);
				if (tempActor != null) {
					break;
				}
			}
		}

		return tempActor;
	}

	private void InitPointer(Actor attachTo) {
		TutorialPointer pointerActor = new TutorialPointer(attachTo);
		// The new pointer goes into the tutorial's shared list; PlaceOnCurrentStage later moves it
		// under this step.
		DragonRollX.instance.tutorial.m_pointers.add(pointerActor);
	}
	
	public void applyEntranceAnimation() {
		// Sets alpha to 0 at once, waits 0.4 seconds, then fades in over 0.4 seconds, for 0.8
		// seconds in all.
		this.addAction(sequence(alpha(0.0f), delay(0.4f), alpha(1.0f, 0.4f)));
	}

	public void applyExitAnimation() {
		// Fades out over 0.4 seconds and then takes the group off its parent.
		this.addAction(sequence(alpha(0.0f, 0.4f), Actions.removeActor()));
	}

	/**
	 * Tags with no match are ignored; on a match the guide, if any, is removed before the tutorial
	 * advances.
	 */
	public void handleEvent(String tag) {
		Integer nextStep = findTagNextStep(tag);
		if (nextStep != null) {
			if(m_guide != null)
				m_guide.remove();
			DragonRollX.instance.tutorial.nextStep(nextStep);
		}
	}
	
	public String dbg() {
		// Joins the event tags, each followed by ", ", so tags A and B give "A, B, ".
		String tags = "";
		for (tagMap curTag : m_arrEventsToNextStep) {
			tags = tags + curTag.m_tag + ", ";
		}

		return tags;
	}

	/**
	 * Returns the next step of the first pair whose tag equals the argument, or null if no pair
	 * matches.
	 */
	public Integer findTagNextStep(String tag) {
		for (tagMap curTag : m_arrEventsToNextStep) {
			if (curTag.m_tag.equals(tag)) {
				return curTag.m_nextStep;
			}
		}

		return null;
	}

	public void reinisiateStep() {
		if (this.wasGenerated) {
			// Both lists are cleared before they are rebuilt, so repeated calls do not pile up
			// duplicate actors; the mode, listeners and scroll are left as they were.
			this.m_arrAllowedClicksActors.clear();
			this.m_arrPointedActors.clear();
			this.InitRelatedActors();
			this.InitializePointers();
		}
	}
}
