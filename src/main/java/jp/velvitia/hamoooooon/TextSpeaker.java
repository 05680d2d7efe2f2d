/*
 * Speaks one piece of text through Android text-to-speech and then releases the engine. start
 * creates the engine, and onInit speaks once the engine reports success. The completion callback
 * and both failure paths all call onUtteranceCompleted, which shuts the engine down. finalize
 * repeats that shutdown in case the engine is still held.
 */
package jp.velvitia.hamoooooon;

import android.speech.tts.TextToSpeech;

import java.util.HashMap;

class TextSpeaker implements TextToSpeech.OnInitListener,TextToSpeech.OnUtteranceCompletedListener{
	TextToSpeech tts;
	String text;
	final TwitterPostBaseActivity activity;
	public TextSpeaker(TwitterPostBaseActivity activity,String text){
		this.activity = activity;
		this.text = text;
		
	}

	public void start(){
		tts = new TextToSpeech(activity.getActivity(),this);
	}
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			try{
			    tts.setOnUtteranceCompletedListener(this);
			    HashMap<String, String> param = new HashMap<String, String>();
			    param.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "HelloSample");
	    		// QUEUE_ADD places this text after anything the engine is already speaking.
	    		tts.speak(text,
	    			    TextToSpeech.QUEUE_ADD,
	    			    param); //終了を通知するために必要な値(任意)
			}catch(Exception e){
				e.printStackTrace();
				onUtteranceCompleted(null);
			}
		} else {
			onUtteranceCompleted(null);
		}
	}

	@Override
	public void onUtteranceCompleted(String utteranceId) {
		try{
			if(tts != null){
				tts.shutdown();
				// Clearing the reference makes any later call, including the one from finalize, do
				// nothing.
				tts = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void finalize() {
		try{
			if(tts != null){
				tts.shutdown();
				tts = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
