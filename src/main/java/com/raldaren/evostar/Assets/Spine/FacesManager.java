/*
 * Builds, once in the constructor, a nested lookup from race to face part to face status to an
 * attachment path, and answers queries on it through getFacePart. Each init method fills one
 * race's nine parts using the initRacePart overloads, which give any status not passed the Default
 * path. Parts a race should not show for a status hold the DISABLED sentinel instead of a path.
 * Nothing here changes the tables after construction.
 */
package com.raldaren.evostar.Assets.Spine;

import java.util.HashMap;

public class FacesManager {
	private static String EMPTY_ATTACHMENT = "";
	/**
	 * Sentinel stored where a part has no image for a status; getFacePart returns it unchanged, so
	 * callers receive "INVISIBLE" rather than null.
	 */
	private static String DISABLED = "INVISIBLE";
	
	/**
	 * Race to FacePart to FacePartStatus to attachment path. Each of the four init methods fills
	 * it under one Race key.
	 */
	HashMap<Race,HashMap<FacePart,HashMap<FacePartStatus,String>>> RacesFaces = new HashMap<Race,HashMap<FacePart,HashMap<FacePartStatus,String>>>();

	public FacesManager()
	{
		initHumans();
		initYevgenian();
		initMazyarian();
		initLenarian();
	}
	
	/**
	 * Registers the face under Race.Peretian. Eyes stay open for Default, Normal and Angry and
	 * switch to EyesClosed for Hurt and Dead, since EyesIn and EyesOut are DISABLED for exactly
	 * those two statuses. Teeth show only when Angry, together with the angry mouth.
	 */
	private void initHumans() {
		HashMap<FacePart,HashMap<FacePartStatus,String>> faceParts = new HashMap<FacePart,HashMap<FacePartStatus,String>>();

		String humansEyebrowsPath = "NewFaces/rashi/Eyebrows_main_Reg2";
		faceParts.put(FacePart.Eyebrows, initRacePart(humansEyebrowsPath));
				
		
		//EyesIn
		String humansEyesInPath = "NewFaces/rashi/EyesIn_main_Reg";
		faceParts.put(FacePart.EyesIn, initRacePart(humansEyesInPath, humansEyesInPath, humansEyesInPath,DISABLED,DISABLED));

		//EyesOut
		String humansEyesOutPath = "NewFaces/rashi/EyesOut_main_Reg";
		faceParts.put(FacePart.EyesOut, initRacePart(humansEyesOutPath, humansEyesOutPath, humansEyesOutPath,DISABLED,DISABLED));
		
		//EyesClosed
		String closedEyes = "NewFaces/rashi/EyesClosed";
		faceParts.put(FacePart.EyesClosed, initRacePart(DISABLED, DISABLED, DISABLED,closedEyes,closedEyes));
		
		//Mouth
		String humansMouthPath = "NewFaces/rashi/mouth_main";
		String humansAngryMouthPath = "NewFaces/rashi/mouth_main_angry";
		faceParts.put(FacePart.Mouth, initRacePart(humansMouthPath,humansMouthPath,humansAngryMouthPath,humansMouthPath,humansMouthPath));
		
		//Teeth
		String humanTeeth = "NewFaces/rashi/mouth_main_angry_Teeth";
		faceParts.put(FacePart.Teeth, initRacePart(DISABLED,DISABLED,humanTeeth,DISABLED,DISABLED));

		//Nose
		String humansNosePath = "NewFaces/rashi/Nose_main";
		faceParts.put(FacePart.Nose, initRacePart(humansNosePath));

		//Teeth
		String teeth = "NewFaces/rashi/mouth_main_angry_Teeth";
		faceParts.put(FacePart.Teeth, initRacePart(DISABLED,DISABLED,teeth,DISABLED,DISABLED));

		//Nose
		String nose = "NewFaces/rashi/Nose_main";
		faceParts.put(FacePart.Nose, initRacePart(nose));

		//sp1
		faceParts.put(FacePart.Sp1, initRacePart(DISABLED));

		//sp2
		faceParts.put(FacePart.Sp2, initRacePart(DISABLED));
		
		RacesFaces.put(Race.Peretian,faceParts);
		
	}
	
	/**
	 * Registers under Race.Yevgenian. As with Peretian, the eyes are open for the first three
	 * statuses and closed for Hurt and Dead. Mouth and teeth each switch to an angry variant for
	 * Angry and a die variant for Hurt and Dead. Sp1 shows the Glasses attachment for every
	 * status.
	 */
	private void initYevgenian() {
		HashMap<FacePart,HashMap<FacePartStatus,String>> faceParts = new HashMap<FacePart,HashMap<FacePartStatus,String>>();

		//Eyebrows 
		faceParts.put(FacePart.Eyebrows, initRacePart(DISABLED));
				
		
		//EyesIn
		String YevgenianEyesInPath = "NewFaces/glasses/EyesIn_gls";
		faceParts.put(FacePart.EyesIn, initRacePart(YevgenianEyesInPath, YevgenianEyesInPath, YevgenianEyesInPath,DISABLED,DISABLED));

		//EyesOut
		String YevgenianEyesOutPath = "NewFaces/glasses/EyesOut_gls";
		faceParts.put(FacePart.EyesOut, initRacePart(YevgenianEyesOutPath, YevgenianEyesOutPath, YevgenianEyesOutPath,DISABLED,DISABLED));
		
		// EyesClosed
		String closedEyes = "NewFaces/rashi/EyesClosed";
		faceParts.put(FacePart.EyesClosed, initRacePart(DISABLED, DISABLED, DISABLED,closedEyes,closedEyes));
		
		//Mouth
		String YevgenianMouthPath = "NewFaces/glasses/Mouth_gls";
		// The concatenation yields "NewFaces/glasses/Mouth_gls_angry".
		String YevgenianAngryMouthPath = "NewFaces/glasses/Mouth_gls"+"_angry";
		String YevgenianDeadMouthPath = "NewFaces/glasses/Mouth_gls_die";
		faceParts.put(FacePart.Mouth, initRacePart(YevgenianMouthPath,YevgenianMouthPath,YevgenianAngryMouthPath,YevgenianDeadMouthPath,YevgenianDeadMouthPath));
		
		//Teeth
		String YevgenianTeethPath = "NewFaces/glasses/Mouth_teeth_gls";
		String YevgenianAngryTeethPath = "NewFaces/glasses/Mouth_teeth_gls"+"_angry";
		String YevgenianDeadTeethPath = "NewFaces/glasses/Mouth_teeth_gls_die";
		faceParts.put(FacePart.Teeth, initRacePart(YevgenianTeethPath,YevgenianTeethPath,YevgenianAngryTeethPath,YevgenianDeadTeethPath,YevgenianDeadTeethPath));

		//Nose
		String YevgenianNosePath = "NewFaces/glasses/Nose_gls";
		faceParts.put(FacePart.Nose, initRacePart(YevgenianNosePath));

		//sp1
		faceParts.put(FacePart.Sp1, initRacePart("NewFaces/glasses/Glasses"));

		//sp2
		faceParts.put(FacePart.Sp2, initRacePart(DISABLED));
		
		RacesFaces.put(Race.Yevgenian,faceParts);
		
	}
	
	/**
	 * Stores its table under Race.Leshem, with no eyebrows or closed eyes. Hurt and Dead swap the
	 * eyes and the Sp2 makeup to their die variants and reuse the angry mouth. They also add
	 * teeth, which show for no other status.
	 */
	private void initMazyarian() {
		HashMap<FacePart,HashMap<FacePartStatus,String>> faceParts = new HashMap<FacePart,HashMap<FacePartStatus,String>>();

		//Eyebrows 
		faceParts.put(FacePart.Eyebrows, initRacePart(DISABLED));
		
		
		//EyesIn
		String MazyarianEyesInPath = "NewFaces/skull/EyesIn_skull_Reg";
		String MazyarianEyesInDieDefault = "NewFaces/skull/EyesIn_skull_die";
		faceParts.put(FacePart.EyesIn, initRacePart(MazyarianEyesInPath, MazyarianEyesInPath, MazyarianEyesInPath,MazyarianEyesInDieDefault,MazyarianEyesInDieDefault));

		//EyesOut
		String YevgenianEyesOutPath = "NewFaces/skull/EyesOut_skull_Reg";
		String MazyarianEyesOutDieDefault = "NewFaces/skull/EyesOut_skull_die";
		faceParts.put(FacePart.EyesOut, initRacePart(YevgenianEyesOutPath, YevgenianEyesOutPath, YevgenianEyesOutPath,MazyarianEyesOutDieDefault,MazyarianEyesOutDieDefault));
		
		// EyesClosed
		faceParts.put(FacePart.EyesClosed, initRacePart(DISABLED));
		
		//Mouth
		String YevgenianMouthPath = "NewFaces/skull/Mouth_skull";
		String YevgenianDeadMouthPathAngry = "NewFaces/skull/Mouth_skull_angry";
		faceParts.put(FacePart.Mouth, initRacePart(YevgenianMouthPath, YevgenianMouthPath, YevgenianDeadMouthPathAngry, YevgenianDeadMouthPathAngry, YevgenianDeadMouthPathAngry));
		
		//Teeth
		String MazyarianTeethPath = "NewFaces/skull/Mouth_skull_angry-copy";
		faceParts.put(FacePart.Teeth, initRacePart(DISABLED, DISABLED, DISABLED,MazyarianTeethPath,MazyarianTeethPath));

		//Nose
		String YevgenianNosePath = "NewFaces/skull/Nose_skull";
		faceParts.put(FacePart.Nose, initRacePart(YevgenianNosePath));

		//sp1
		faceParts.put(FacePart.Sp1, initRacePart(DISABLED));

		//sp2
		String YevgenianSpPath = "NewFaces/skull/EyesMakeup_skull_Reg";
		String YevgenianSpDeadPath = "NewFaces/skull/EyesMakeup_skull_die";
		faceParts.put(FacePart.Sp2, initRacePart(YevgenianSpPath, YevgenianSpPath, YevgenianSpPath,YevgenianSpDeadPath,YevgenianSpDeadPath));
		RacesFaces.put(Race.Leshem,faceParts);
		
		
	}
	
	/**
	 * Stores its table under Race.Drorian. Only EyesIn and EyesOut change with status, to die
	 * variants for Hurt and Dead. Eyebrows, closed eyes, mouth, teeth and nose are DISABLED for
	 * every status. Sp1 and Sp2 always show the Mask and tattoos-head2 attachments.
	 */
	private void initLenarian() {
		HashMap<FacePart,HashMap<FacePartStatus,String>> faceParts = new HashMap<FacePart,HashMap<FacePartStatus,String>>();

		//Eyebrows 
		faceParts.put(FacePart.Eyebrows, initRacePart(DISABLED));
		
		
		//EyesIn
		String LenarianEyesInPath = "NewFaces/mask/EyesIn_Reg";
		String LenarianEyesInDieDefault = "NewFaces/mask/EyesIn_die";
		faceParts.put(FacePart.EyesIn, initRacePart(LenarianEyesInPath, LenarianEyesInPath, LenarianEyesInPath,LenarianEyesInDieDefault,LenarianEyesInDieDefault));

		//EyesOut
		String LenarianEyesOutPath = "NewFaces/mask/EyesOut_Reg";
		String LenarianEyesOutDieDefault = "NewFaces/mask/EyesOut_die-copy";
		faceParts.put(FacePart.EyesOut, initRacePart(LenarianEyesOutPath, LenarianEyesOutPath, LenarianEyesOutPath,LenarianEyesOutDieDefault,LenarianEyesOutDieDefault));
		
		// EyesClosed
		faceParts.put(FacePart.EyesClosed, initRacePart(DISABLED));
		
		//Mouth
		faceParts.put(FacePart.Mouth, initRacePart(DISABLED));
		
		//Teeth
		faceParts.put(FacePart.Teeth, initRacePart(DISABLED));

		//Nose
		faceParts.put(FacePart.Nose, initRacePart(DISABLED));

		//sp1
		String LenarianSpPath = "NewFaces/mask/Mask";
		faceParts.put(FacePart.Sp1, initRacePart(LenarianSpPath));

		//sp2
		String DrorianSpPath = "NewFaces/mask/tattoos-head2";
		faceParts.put(FacePart.Sp2, initRacePart(DrorianSpPath));
		RacesFaces.put(Race.Drorian,faceParts);
	}
	
	/**
	 * Uses one path for all five statuses, for parts that never change with expression.
	 */
	private HashMap<FacePartStatus,String> initRacePart(String Default)
	{
		return initRacePart(Default, Default, Default, Default, Default);
	}
	
	/**
	 * The shorter overloads fill each status not given with the Default argument; e.g.
	 * initRacePart("a","b") yields Default a, Normal b, Angry a, Hurt a, Dead a.
	 */
	private HashMap<FacePartStatus,String> initRacePart(String Default,String Normal)
	{
		return initRacePart(Default, Normal, Default, Default, Default);
	}
	
	private HashMap<FacePartStatus,String> initRacePart(String Default,String Normal,String Angry)
	{
		return initRacePart(Default, Normal, Angry, Default, Default);
	}
	
	private HashMap<FacePartStatus,String> initRacePart(String Default,String Normal,String Angry,String Hurt)
	{
		return initRacePart(Default, Normal, Angry, Hurt, Default);
	}
	
	/**
	 * Argument order follows FacePartStatus. Each call builds a fresh map, so no two parts share a
	 * status map and changing one leaves the others alone.
	 */
	private HashMap<FacePartStatus,String> initRacePart(String Default,String Normal,String Angry,String Hurt,String Dead)
	{
		HashMap<FacePartStatus,String> init = new HashMap<FacePartStatus,String>();
		init.put(FacePartStatus.Default, Default);
		init.put(FacePartStatus.Normal, Normal);
		init.put(FacePartStatus.Angry, Angry);
		init.put(FacePartStatus.Hurt, Hurt);
		init.put(FacePartStatus.Dead, Dead);
		return init;
	}

	/**
	 * Walks the three levels and returns null as soon as one is absent. Every Race constant is
	 * registered, and each race table holds all nine parts with all five statuses. So null comes
	 * back only for a null argument, while a part that should not show yields the DISABLED string.
	 */
	public String getFacePart(Race race,FacePartStatus faceStatus,FacePart facePart)
	{
		HashMap<FacePart, HashMap<FacePartStatus, String>> raceFaceRes = RacesFaces.get(race);
		if(raceFaceRes != null)
		{
			HashMap<FacePartStatus, String> facePartRes = raceFaceRes.get(facePart);
			if(facePartRes != null)
			{
				return facePartRes.get(faceStatus);
			}
		}
		return null;
	}
	
	
	

}
