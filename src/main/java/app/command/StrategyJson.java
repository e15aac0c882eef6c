/*
 * Converts lighting strategy models to org.json objects and back, choosing the converter by an
 * integer type code from 1 to 8. The write path builds a flat body that holds a nested daylighting
 * block whose contents depend on its mode string. It adds dimming and blink blocks through
 * putBlinkAndDimming for codes 1 to 6, and a priority block through putPriority for codes 3, 7 and
 * 8. The parse path expects the same body nested under a "strategy" key of its argument, and
 * rebuilds the config objects through shared helpers for blink, dimming and the open and closed
 * daylighting blocks. Several time fields are scaled on write and divided back on read, so both
 * directions must change together.
 */
package app.command;

import app.attribute.DeviceAttributes;
import app.res.strategy.config.BlinkConfig;
import app.res.strategy.config.ClosedDaylightingConfig;
import app.res.strategy.config.ColorTemperatureConfig;
import app.res.strategy.config.DimmingConfig;
import app.res.strategy.config.LevelTransition;
import app.res.strategy.config.OpenDaylightingConfig;
import app.res.strategy.config.StrategyPriority;
import app.res.strategy.model.AnimationStrategy;
import app.res.strategy.model.AnimationStrategy.AnimationSlide;
import app.res.strategy.model.AutoOnAutoOffStrategy;
import app.res.strategy.model.BaseStrategy;
import app.res.strategy.model.BlinkDimStrategy;
import app.res.strategy.model.CircadianStrategy;
import app.res.strategy.model.CircadianStrategy.CircadianNode;
import app.res.strategy.model.DaylightingOverrideStrategy;
import app.res.strategy.model.DelayOffStrategy;
import app.res.strategy.model.DurationStrategy;
import app.res.strategy.model.OccupiedStrategy;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so every converter can be called without setup and
 * shares no state between calls.
 */
public class StrategyJson {

  // convert a strategy to its json object
  public static JSONObject toJson(BaseStrategy strategy){
    // Stays an empty object when the type matches none of the codes 1 to 8, so an unknown type
    // serializes as {} instead of failing.
    JSONObject stg = new JSONObject();
    int type = strategy.getType();
    
    // Each cast relies on getType agreeing with the concrete class; a mismatched code throws
    // ClassCastException here, which is not caught.
    if(type == 1){
      stg = StrategyJson.toBlinkDimJson((BlinkDimStrategy)strategy);
    }else if(type == 2){
      stg = StrategyJson.toDaylightingOverrideJson((DaylightingOverrideStrategy)strategy);

    }else if(type == 3){
      stg = StrategyJson.toAutoOnAutoOffJson((AutoOnAutoOffStrategy)strategy);
    }else if(type == 4){
      stg = StrategyJson.toDelayOffJson((DelayOffStrategy)strategy);
      
    } else if(type == 5){
      stg = StrategyJson.toDurationJson((DurationStrategy)strategy);
      
    } else if(type == 6){
      stg = StrategyJson.toOccupiedJson((OccupiedStrategy)strategy);
    }else if(type == 7){
      stg = StrategyJson.toCircadianJson((CircadianStrategy)strategy);
      
    }else if(type == 8){
      stg = StrategyJson.toAnimationJson((AnimationStrategy)strategy);
      
    } 
    
    return stg;
  }
  
  /**
   * Blink-dim carries only the dimming and blink blocks, so its body is exactly what
   * putBlinkAndDimming writes into a new object.
   */
  public static JSONObject toBlinkDimJson(BlinkDimStrategy strategy){
    JSONObject stg = new JSONObject();
    
    return StrategyJson.putBlinkAndDimming(stg, strategy);
  }
  
  /**
   * Writes the daylighting block, overridetime, dimming and blink. In none mode the init level and
   * its transition go at the top level of the body, not inside the daylighting block, and the
   * transition is written unscaled; parseDaylightingOverride reads both from the same place, also
   * unscaled.
   */
  public static JSONObject toDaylightingOverrideJson(DaylightingOverrideStrategy strategy){
    JSONObject stg = new JSONObject();
    
    try {
    
      JSONObject dayLighting = new JSONObject();
      dayLighting.put("mode", strategy.getDaylightingMode());
      // A mode other than none, open or closed leaves the daylighting block holding only its mode,
      // and parsing such a body then yields null for the init level and both daylighting configs.
      if(strategy.getDaylightingMode().compareTo("none") == 0){
        stg.put("initlevel", strategy.getInitLevel().getLevel());
        stg.put("inittrans", strategy.getInitLevel().getTransTime());
      }else if(strategy.getDaylightingMode().compareTo("open") == 0){
       
        JSONObject open = new JSONObject();
        open.put("setpoint", strategy.getOpen().getSetPoint());
        open.put("sunnylevel", strategy.getOpen().getSunny().getLevel());
        // Open-mode transitions are multiplied by ten and parseOpenDaylighting divides them by
        // ten, so a transition of 3 is stored as 30 and read back as 3.
        open.put("sunnytrans", strategy.getOpen().getSunny().getTransTime() * 10);
        
        open.put("cloudylevel", strategy.getOpen().getCloudy().getLevel());
        open.put("cloudytrans", strategy.getOpen().getCloudy().getTransTime() * 10);
        
        open.put("brightendelay", strategy.getOpen().getBrightenDelay());
        open.put("dimdelay", strategy.getOpen().getDimDelay());
        
        dayLighting.put("open", open);
        
      }else if(strategy.getDaylightingMode().compareTo("closed") == 0){
        JSONObject closed = new JSONObject();
        // The key is spelled ideaillum here and in parseClosedDaylighting, so renaming it on one
        // side alone breaks reading stored data.
        closed.put("ideaillum", strategy.getClosed().getIdealIllum());
        closed.put("sensitivity", strategy.getClosed().getSensitivity());
        closed.put("changerate", strategy.getClosed().getChangeRate());
        
        dayLighting.put("closed", closed);
      }
      
      stg.put("daylighting", dayLighting);
      
      stg.put("overridetime", strategy.getOverrideTime());
      
      StrategyJson.putBlinkAndDimming(stg, strategy);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    
    return stg;
  }
  
  
  /**
   * Scales more fields than any other converter: the occupied, vacant and colour-temperature
   * transitions are multiplied by ten, and hold time and off delay by 60. parseAutoOnAutoOff
   * divides each one by the same factor.
   */
  public static JSONObject toAutoOnAutoOffJson(AutoOnAutoOffStrategy strategy) {
    JSONObject stg = new JSONObject();
    
    try {
      
      JSONObject dayLighting = new JSONObject();
      dayLighting.put("mode", strategy.getDaylightingMode());
      if(strategy.getDaylightingMode().compareTo("none") == 0){
        stg.put("occupiedlevel", strategy.getOccupiedLevel().getLevel());
        // Unlike the occupied strategy, this occupied transition is scaled by ten, and the
        // matching parser divides it again, so 4 is written as 40.
        stg.put("occupiedtrans", strategy.getOccupiedLevel().getTransTime() * 10);
      }else if(strategy.getDaylightingMode().compareTo("open") == 0){
       
        JSONObject open = new JSONObject();
        open.put("setpoint", strategy.getOpen().getSetPoint());
        open.put("sunnylevel", strategy.getOpen().getSunny().getLevel());
        open.put("sunnytrans", strategy.getOpen().getSunny().getTransTime() * 10);
        
        open.put("cloudylevel", strategy.getOpen().getCloudy().getLevel());
        open.put("cloudytrans", strategy.getOpen().getCloudy().getTransTime() * 10);
        
        open.put("brightendelay", strategy.getOpen().getBrightenDelay());
        open.put("dimdelay", strategy.getOpen().getDimDelay());
        
        dayLighting.put("open", open);
        
      }else if(strategy.getDaylightingMode().compareTo("closed") == 0){
        JSONObject closed = new JSONObject();
        closed.put("ideaillum", strategy.getClosed().getIdealIllum());
        closed.put("sensitivity", strategy.getClosed().getSensitivity());
        closed.put("changerate", strategy.getClosed().getChangeRate());
        
        dayLighting.put("closed", closed);
      }
      stg.put("daylighting", dayLighting);
      
      
      stg.put("vacantlevel", strategy.getVacantLevel().getLevel());
      stg.put("vacanttrans", strategy.getVacantLevel().getTransTime() * 10);
      
      // temperature value and transition time
      stg.put("temperatureval", strategy.getColorTemperature().getValue());
      stg.put("temperaturetranstime", strategy.getColorTemperature().getTransTime() * 10);
      
      // Scaled by 60 on write; the parser uses integer division by 60, so 5 becomes 300 and reads
      // back as 5, while an externally written 90 reads back as 1.
      stg.put("holdtime", strategy.getHoldingTime() * 60);
      stg.put("offdelay", strategy.getOffDelay() * 60);

      // overridetime is written unscaled and read back unscaled with getInt.
      stg.put("overridetime", strategy.getOverrideTime());
      
      putBlinkAndDimming(stg, strategy);
      // Priority goes inside the strategy object, where the parsers read it.
      putPriority(stg, strategy);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    
    return stg;
  }
  
  
    /**
     * Uses the same daylighting layout as the override converter but adds offdelay unscaled;
     * unlike the auto-on/auto-off converter it is not multiplied by 60, and parseDelayOff reads it
     * back unscaled too.
     */
    public static JSONObject toDelayOffJson(DelayOffStrategy strategy) {
      JSONObject stg = new JSONObject();
      
      try {
        
        JSONObject dayLighting = new JSONObject();
        dayLighting.put("mode", strategy.getDaylightingMode());
        if(strategy.getDaylightingMode().compareTo("none") == 0){
          stg.put("initlevel", strategy.getInitLevel().getLevel());
          stg.put("inittrans", strategy.getInitLevel().getTransTime());
        }else if(strategy.getDaylightingMode().compareTo("open") == 0){
         
          JSONObject open = new JSONObject();
          open.put("setpoint", strategy.getOpen().getSetPoint());
          open.put("sunnylevel", strategy.getOpen().getSunny().getLevel());
          open.put("sunnytrans", strategy.getOpen().getSunny().getTransTime() * 10);
          
          open.put("cloudylevel", strategy.getOpen().getCloudy().getLevel());
          open.put("cloudytrans", strategy.getOpen().getCloudy().getTransTime() * 10);
          
          open.put("brightendelay", strategy.getOpen().getBrightenDelay());
          open.put("dimdelay", strategy.getOpen().getDimDelay());
          
          dayLighting.put("open", open);
          
        }else if(strategy.getDaylightingMode().compareTo("closed") == 0){
          JSONObject closed = new JSONObject();
          closed.put("ideaillum", strategy.getClosed().getIdealIllum());
          closed.put("sensitivity", strategy.getClosed().getSensitivity());
          closed.put("changerate", strategy.getClosed().getChangeRate());
          
          dayLighting.put("closed", closed);
        }
        stg.put("daylighting", dayLighting);
        
        stg.put("offdelay", strategy.getOffDelay());
        
        putBlinkAndDimming(stg, strategy);
      } catch (JSONException e1) {
        e1.printStackTrace();
      }
      
      return stg;
    }
  
  /**
   * Same layout as the delay-off converter with duration in place of offdelay, written and read
   * back without scaling.
   */
  public static JSONObject toDurationJson(DurationStrategy strategy){
    JSONObject stg = new JSONObject();
    
    try {
    
      JSONObject dayLighting = new JSONObject();
      dayLighting.put("mode", strategy.getDaylightingMode());
      if(strategy.getDaylightingMode().compareTo("none") == 0){
        stg.put("initlevel", strategy.getInitLevel().getLevel());
        stg.put("inittrans", strategy.getInitLevel().getTransTime());
      }else if(strategy.getDaylightingMode().compareTo("open") == 0){
       
        JSONObject open = new JSONObject();
        open.put("setpoint", strategy.getOpen().getSetPoint());
        open.put("sunnylevel", strategy.getOpen().getSunny().getLevel());
        open.put("sunnytrans", strategy.getOpen().getSunny().getTransTime() * 10);
        
        open.put("cloudylevel", strategy.getOpen().getCloudy().getLevel());
        open.put("cloudytrans", strategy.getOpen().getCloudy().getTransTime() * 10);
        
        open.put("brightendelay", strategy.getOpen().getBrightenDelay());
        open.put("dimdelay", strategy.getOpen().getDimDelay());
        
        dayLighting.put("open", open);
        
      }else if(strategy.getDaylightingMode().compareTo("closed") == 0){
        JSONObject closed = new JSONObject();
        closed.put("ideaillum", strategy.getClosed().getIdealIllum());
        closed.put("sensitivity", strategy.getClosed().getSensitivity());
        closed.put("changerate", strategy.getClosed().getChangeRate());
        
        dayLighting.put("closed", closed);
      }
      stg.put("daylighting", dayLighting);
      
      stg.put("duration", strategy.getDuration());

      putBlinkAndDimming(stg, strategy);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    
    return stg;
    
  }
  
  /**
   * In none mode the occupied level and transition go at the top level, and the transition is
   * unscaled both here and in parseOccupied. No priority or override time is written for this
   * type.
   */
  public static JSONObject toOccupiedJson(OccupiedStrategy strategy) {
    JSONObject stg = new JSONObject();
    
    try {
      
      JSONObject dayLighting = new JSONObject();
      dayLighting.put("mode", strategy.getDaylightingMode());
      if(strategy.getDaylightingMode().compareTo("none") == 0){
        stg.put("occupiedlevel", strategy.getOccupiedLevel().getLevel());
        stg.put("occupiedtrans", strategy.getOccupiedLevel().getTransTime());
      }else if(strategy.getDaylightingMode().compareTo("open") == 0){
       
        JSONObject open = new JSONObject();
        open.put("setpoint", strategy.getOpen().getSetPoint());
        open.put("sunnylevel", strategy.getOpen().getSunny().getLevel());
        open.put("sunnytrans", strategy.getOpen().getSunny().getTransTime() * 10);
        
        open.put("cloudylevel", strategy.getOpen().getCloudy().getLevel());
        open.put("cloudytrans", strategy.getOpen().getCloudy().getTransTime() * 10);
        
        open.put("brightendelay", strategy.getOpen().getBrightenDelay());
        open.put("dimdelay", strategy.getOpen().getDimDelay());
        
        dayLighting.put("open", open);
        
      }else if(strategy.getDaylightingMode().compareTo("closed") == 0){
        JSONObject closed = new JSONObject();
        closed.put("ideaillum", strategy.getClosed().getIdealIllum());
        closed.put("sensitivity", strategy.getClosed().getSensitivity());
        closed.put("changerate", strategy.getClosed().getChangeRate());
        
        dayLighting.put("closed", closed);
      }
      stg.put("daylighting", dayLighting);
      
      
      putBlinkAndDimming(stg, strategy);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    
    return stg;
  }
  
  /**
   * Writes one array entry per node, in the order the node collection iterates, each holding time
   * and an attrs object, and then the priority block. No dimming or blink block is written for
   * this type, and its parser reads none.
   */
  public static JSONObject toCircadianJson(CircadianStrategy strategy) {
    JSONObject stg = new JSONObject();
    try {
      JSONArray cirs = new JSONArray();
      Iterator<CircadianNode> iter = strategy.getNodes().iterator();
      while(iter.hasNext()){
        JSONObject cir = new JSONObject();
        CircadianNode circadianNode = iter.next();
        cir.put("time", circadianNode.getTime());
        
        JSONObject attrs = new JSONObject();
        attrs.put("colortemperature",circadianNode.getAttributes().getColorTemperature());
        attrs.put("levelpercent",circadianNode.getAttributes().getLevelPercent());
        
        cir.put("attrs", attrs);
        cirs.put(cir);
      }
      
      stg.put("circadian", cirs);
      
     // put priority
     putPriority(stg, strategy);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }        
    
    return stg;
  }
  
  /**
   * Each slide becomes an object with id, sceneid, groupid, delay_secs and run_secs; the scene and
   * group ids are held as strings on the slide but written as JSON numbers.
   */
  public static JSONObject toAnimationJson(AnimationStrategy strategy) {
    JSONObject stg = new JSONObject();
    try {
      JSONArray anims = new JSONArray();
      Iterator<AnimationSlide> iter = strategy.getSlides().iterator();
      while(iter.hasNext()){
        JSONObject anim = new JSONObject();
        AnimationSlide sceneSlide = iter.next();
        anim.put("id", sceneSlide.getId());
        // Integer.valueOf throws NumberFormatException for a non-numeric id string; that is not a
        // JSONException, so it escapes the catch below and reaches the caller.
        anim.put("sceneid", Integer.valueOf(sceneSlide.getSceneId()));
        anim.put("groupid", Integer.valueOf(sceneSlide.getGroupId()));
        anim.put("delay_secs", sceneSlide.getDelaySecs());
        anim.put("run_secs", sceneSlide.getRunSecs());
        
        anims.put(anim);
      }

      stg.put("animation", anims);
            
     // put priority
     putPriority(stg, strategy);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }        
    
    return stg;
  }
  
  /**
   * Used by the converters for types 1 to 6. It mutates and returns the passed object, so callers
   * may ignore the return value. Both flags are written as the ints 1 or 0 rather than JSON
   * booleans.
   */
  private static JSONObject putBlinkAndDimming(JSONObject stg, BaseStrategy strategy){
    try {
      JSONObject dim = new JSONObject();
      dim.put("max", strategy.getDimming().getMax());
      dim.put("min", strategy.getDimming().getMin());
      dim.put("allowoff", strategy.getDimming().isAllowOff() ? 1 : 0);
      
      stg.put("dimming", dim);
      
      JSONObject blink = new JSONObject();
      blink.put("enable", strategy.getBlink().isEnabled() == false ? 0 : 1);
      // A disabled blink omits starttime and count; parseBlink then passes -1 for both, so those
      // values do not survive a round trip while blink is off.
      if(strategy.getBlink().isEnabled() == true){
        blink.put("starttime", strategy.getBlink().getStartTime());
        blink.put("count", strategy.getBlink().getCount());
      }
      
      stg.put("blink", blink);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    
    return stg;
  }
  
  /**
   * Adds value and only under a nested priority key of the given body and returns that same
   * object. Only the converters for types 3, 7 and 8 call it, matching the three parsers that read
   * a priority block.
   */
  private static JSONObject putPriority(JSONObject stg, BaseStrategy strategy){
    try {
      JSONObject priority = new JSONObject();
      priority.put("value", strategy.getPriority().getValue());
      priority.put("only", strategy.getPriority().isOnly());
     
      stg.put("priority", priority);
      
    } catch (JSONException  e) {
      e.printStackTrace();
    }
    
    return stg;
  }
  
  // parse the strategy json to an object
  public static BaseStrategy parseStrategy(int strategyType, JSONObject jsonObj) throws JSONException {

    // Returns null for a type code outside 1 to 8, where toJson returns an empty object instead,
    // so callers must handle null. Each parser reads the body from the "strategy" key of jsonObj,
    // not from jsonObj itself.
    BaseStrategy strategy = null;
    if(strategyType == 1){
      strategy = parseBlinkDim(jsonObj);
    }else if(strategyType == 2){
      strategy = parseDaylightingOverride(jsonObj);
    }else if(strategyType == 3){
      strategy = parseAutoOnAutoOff(jsonObj);
    }else if(strategyType == 4){
      strategy = parseDelayOff(jsonObj);    
    }else if(strategyType == 6){
      strategy = parseOccupied(jsonObj);
    }else if(strategyType == 5){
      strategy = parseDuration(jsonObj);
    } else if(strategyType == 7){
      strategy = parseCircadian(jsonObj);
    } else if(strategyType == 8){
      strategy = parseAnimation(jsonObj);
    } 
    return strategy;
  }
  
  /**
   * Both blocks are required; getJSONObject throws JSONException when either key is missing or
   * does not hold an object.
   */
  public static BlinkDimStrategy parseBlinkDim(JSONObject jsonObj)
      throws JSONException {
    JSONObject stg = jsonObj.getJSONObject("strategy");

    BlinkConfig blinkWarning = parseBlink(stg.getJSONObject("blink"));
    
    DimmingConfig taskTuning = parseDimming(stg.getJSONObject("dimming"));
    
    return new BlinkDimStrategy(blinkWarning, taskTuning);
  }
  
  /**
   * Requires overridetime, blink, dimming and daylighting. In none mode, initlevel and inittrans
   * are read from the body's top level, next to the daylighting block rather than inside it.
   */
  public static DaylightingOverrideStrategy parseDaylightingOverride(
      JSONObject jsonObj) throws JSONException {
    JSONObject stg = jsonObj.getJSONObject("strategy");

    int overrideTime = stg.getInt("overridetime");
    
    BlinkConfig bk = parseBlink(stg.getJSONObject("blink"));
    
    DimmingConfig tt = parseDimming(stg.getJSONObject("dimming"));
    
    // Daylighting
    
    LevelTransition initLevel = null;
    OpenDaylightingConfig open = null;
    ClosedDaylightingConfig closed = null;
    
    JSONObject dayLightingJson = stg.getJSONObject("daylighting");
    String daylightingMode = dayLightingJson.getString("mode");
    if(daylightingMode.compareTo("none") == 0){
      int initLevelPercent = stg.getInt("initlevel");
      int initTransTime = stg.getInt("inittrans");
  
      initLevel = new LevelTransition(initLevelPercent, initTransTime); 
        
    } else if(daylightingMode.compareTo("open") == 0){
      open = parseOpenDaylighting(dayLightingJson);
    } else if(daylightingMode.compareTo("closed") == 0){
      closed = parseClosedDaylighting(dayLightingJson);
    }
    
    return new DaylightingOverrideStrategy(bk, tt, daylightingMode, open, closed, overrideTime, initLevel);
  }
  
  
  /**
   * Reverses the scaling of toAutoOnAutoOffJson with integer division, so values that are not
   * multiples of the factor lose their remainder; a vacanttrans of 25 becomes 2.
   */
  public static AutoOnAutoOffStrategy parseAutoOnAutoOff(JSONObject jsonObj) throws JSONException{
    JSONObject stg = jsonObj.getJSONObject("strategy");
    int overrideTime = stg.getInt("overridetime");

    BlinkConfig bk = parseBlink(stg.getJSONObject("blink"));
    
    DimmingConfig tt = parseDimming(stg.getJSONObject("dimming"));
    
    int vacantLevelPercent = stg.getInt("vacantlevel");
    int vacantTransTime = stg.getInt("vacanttrans") / 10;

    LevelTransition vacantLevel = new LevelTransition(vacantLevelPercent, vacantTransTime);
    
    int colorTemperatureValue = 0;
    int colorTemperatureTransTime = 0;
    // isNull is true both when the key is absent and when it holds JSON null; in either case value
    // and transition default to 0. temperaturetranstime is required only when temperatureval is
    // present.
    if(stg.isNull("temperatureval") == false ){
      colorTemperatureValue = stg.getInt("temperatureval");
      colorTemperatureTransTime = stg.getInt("temperaturetranstime") / 10;
    }
    
    ColorTemperatureConfig colorTemperature = new ColorTemperatureConfig(colorTemperatureValue, colorTemperatureTransTime);
    
    int holdingTime = 0;
    // holdtime is optional and defaults to 0, but offdelay below is required and throws when
    // missing.
    if(stg.has("holdtime") == true)
      holdingTime = stg.getInt("holdtime") / 60;

    int offDelay = stg.getInt("offdelay") / 60;
    
    LevelTransition occupiedLevel = null;
    OpenDaylightingConfig open = null;
    ClosedDaylightingConfig closed = null;
    
    JSONObject dayLightingJson = stg.getJSONObject("daylighting");
    String daylightingMode = dayLightingJson.getString("mode");
    if(daylightingMode.compareTo("none") == 0){
      int occupiedLevelPercent = stg.getInt("occupiedlevel");
      int occupiedTransTime = stg.getInt("occupiedtrans") / 10;

      occupiedLevel = new LevelTransition(occupiedLevelPercent, occupiedTransTime); 
      
    } else if(daylightingMode.compareTo("open") == 0){
      open = parseOpenDaylighting(dayLightingJson);
    } else if(daylightingMode.compareTo("closed") == 0){
      closed = parseClosedDaylighting(dayLightingJson);
    }
    
    AutoOnAutoOffStrategy autoOnAutoOffStrategy = new AutoOnAutoOffStrategy(bk, tt, daylightingMode, open, closed, occupiedLevel, vacantLevel, colorTemperature, holdingTime, offDelay, overrideTime);
    
    // Priority
    JSONObject priority = stg.optJSONObject("priority");
    // optJSONObject gives null when the key is missing or does not hold an object, and instanceof
    // is false for null, so the priority is then left as construction set it. When present, both
    // value and only are required.
    if(priority instanceof JSONObject){
      StrategyPriority strategyPriority = autoOnAutoOffStrategy.getPriority();
      strategyPriority.setValue(priority.getString("value"));
      strategyPriority.setOnly( priority.getBoolean("only"));
    }
    
    return autoOnAutoOffStrategy;
  }
  
  
  /**
   * offdelay is read unscaled here, unlike parseAutoOnAutoOff, which divides its offdelay by 60;
   * the two writers follow the same split.
   */
  public static DelayOffStrategy parseDelayOff(JSONObject jsonObj) throws JSONException{
    JSONObject stg = jsonObj.getJSONObject("strategy");
    BlinkConfig bk = parseBlink(stg.getJSONObject("blink"));
    
    DimmingConfig tt = parseDimming(stg.getJSONObject("dimming"));
    
    int offDelay = stg.getInt("offdelay");
    
    LevelTransition initLevel = null;
    OpenDaylightingConfig open = null;
    ClosedDaylightingConfig closed = null;
    
    JSONObject dayLightingJson = stg.getJSONObject("daylighting");
    String daylightingMode = dayLightingJson.getString("mode");
    if(daylightingMode.compareTo("none") == 0){
      int initLevelPercent = stg.getInt("initlevel");
      int initTransTime = stg.getInt("inittrans");
  
      initLevel = new LevelTransition(initLevelPercent, initTransTime); 
        
    } else if(daylightingMode.compareTo("open") == 0){
      open = parseOpenDaylighting(dayLightingJson);
    } else if(daylightingMode.compareTo("closed") == 0){
      closed = parseClosedDaylighting(dayLightingJson);
    }
    
    
    return new DelayOffStrategy(bk, tt, daylightingMode, open, closed, offDelay, initLevel);
  }
  
  /**
   * Reads the same fields as parseDelayOff, with duration in place of offdelay, also unscaled.
   */
  public static DurationStrategy parseDuration(JSONObject jsonObj) throws JSONException{
    JSONObject stg = jsonObj.getJSONObject("strategy");
    BlinkConfig bk = parseBlink(stg.getJSONObject("blink"));
    
    DimmingConfig tt = parseDimming(stg.getJSONObject("dimming"));
    
    int duration = stg.getInt("duration");
    
    LevelTransition initLevel = null;
    OpenDaylightingConfig open = null;
    ClosedDaylightingConfig closed = null;
    
    JSONObject dayLightingJson = stg.getJSONObject("daylighting");
    String daylightingMode = dayLightingJson.getString("mode");
    if(daylightingMode.compareTo("none") == 0){
      int initLevelPercent = stg.getInt("initlevel");
      int initTransTime = stg.getInt("inittrans");
  
      initLevel = new LevelTransition(initLevelPercent, initTransTime); 
        
    } else if(daylightingMode.compareTo("open") == 0){
      open = parseOpenDaylighting(dayLightingJson);
    } else if(daylightingMode.compareTo("closed") == 0){
      closed = parseClosedDaylighting(dayLightingJson);
    }
    
    
    return new DurationStrategy(bk, tt, daylightingMode, open, closed, duration, initLevel);
  }
  
  /**
   * Reads no priority and no override time; occupiedtrans is unscaled here, whereas
   * parseAutoOnAutoOff divides its occupiedtrans by ten.
   */
  public static OccupiedStrategy parseOccupied(JSONObject jsonObj) throws JSONException{
    JSONObject stg = jsonObj.getJSONObject("strategy");
    BlinkConfig bk = parseBlink(stg.getJSONObject("blink"));
    
    DimmingConfig tt = parseDimming(stg.getJSONObject("dimming"));
    
    
    LevelTransition occupiedLevel = null;
    OpenDaylightingConfig open = null;
    ClosedDaylightingConfig closed = null;
    
    JSONObject dayLightingJson = stg.getJSONObject("daylighting");
    String daylightingMode = dayLightingJson.getString("mode");
    if(daylightingMode.compareTo("none") == 0){
      int occupiedLevelPercent = stg.getInt("occupiedlevel");
      int occupiedTransTime = stg.getInt("occupiedtrans");

      occupiedLevel = new LevelTransition(occupiedLevelPercent, occupiedTransTime); 
      
    } else if(daylightingMode.compareTo("open") == 0){
      open = parseOpenDaylighting(dayLightingJson);
    } else if(daylightingMode.compareTo("closed") == 0){
      closed = parseClosedDaylighting(dayLightingJson);
    }
    
    
    return new OccupiedStrategy(bk, tt, daylightingMode, open, closed, occupiedLevel);
    
  }
  
  /**
   * Only an enable value of exactly 1 turns blink on; any other integer means disabled. When
   * disabled, starttime and count are not read, and -1 is passed for both.
   */
  private static BlinkConfig parseBlink(JSONObject blink) throws JSONException{
    boolean isEnabled = blink.getInt("enable") == 1;
    int startTime = -1;
    int count = -1;
    if(isEnabled){
      startTime = blink.getInt("starttime");
      count = blink.getInt("count");
    }

    return new BlinkConfig(isEnabled, startTime, count);
  }

  /**
   * allowoff follows the same rule as enable: 1 is true and any other integer is false. max and
   * min are passed through with no range check.
   */
  private static DimmingConfig parseDimming(JSONObject dimming) throws JSONException{
    int max = dimming.getInt("max");
    int min = dimming.getInt("min");
    boolean allowOff = dimming.getInt("allowoff") == 1;
    
    return new DimmingConfig(max, min, allowOff);
  }
  
  private static OpenDaylightingConfig parseOpenDaylighting(JSONObject daylightingJson) throws JSONException{
    
    // The open block must exist inside the daylighting object whenever the mode is open; otherwise
    // getJSONObject throws JSONException.
    JSONObject openJson = daylightingJson.getJSONObject("open");
    int setPoint = openJson.getInt("setpoint");
    int sunnyPercent = openJson.getInt("sunnylevel");
    // Both transition times are divided by ten for every strategy type that has open daylighting.
    // A stored 25 becomes 2. toJson writes them times ten for every type.
    int sunnyTrans = openJson.getInt("sunnytrans") / 10;
    
    int cloudyPercent = openJson.getInt("cloudylevel");
    int cloudyTrans =  openJson.getInt("cloudytrans") / 10;
    
    int brightenDelay = openJson.getInt("brightendelay");
    int dimDelay = openJson.getInt("dimdelay");
    
    // The constructor takes dimDelay before brightenDelay, the reverse of the order the keys are
    // read above, so keep this argument order when editing.
    return new OpenDaylightingConfig( 
        setPoint, 
        new LevelTransition(sunnyPercent, sunnyTrans), 
        new LevelTransition(cloudyPercent, cloudyTrans), 
        dimDelay, brightenDelay);
    
  }
  
  /**
   * All three closed fields are required ints and are passed through without scaling.
   */
  private static ClosedDaylightingConfig parseClosedDaylighting(JSONObject daylightingJson) throws JSONException{
    JSONObject closedJson = daylightingJson.getJSONObject("closed");
    int ideaIllum = closedJson.getInt("ideaillum");
    int sensitivity = closedJson.getInt("sensitivity");
    int changeRate = closedJson.getInt("changerate");
    
    return new ClosedDaylightingConfig( ideaIllum, sensitivity, changeRate);
  }

  /**
   * Priority is applied before any node is read. The circadian array is required even when empty,
   * and an empty array leaves the node list as the new strategy created it.
   */
  public static CircadianStrategy parseCircadian(JSONObject jsonObj) throws JSONException{
    CircadianStrategy cirStrategy = new CircadianStrategy();
    JSONObject stg = jsonObj.getJSONObject("strategy");
    
    JSONObject priority = stg.optJSONObject("priority");
    JSONArray cirs = stg.getJSONArray("circadian");
    
    if(priority instanceof JSONObject){
      StrategyPriority strategyPriority = cirStrategy.getPriority();
      strategyPriority.setValue(priority.getString("value"));
      strategyPriority.setOnly( priority.getBoolean("only"));
    }
    
    
    if(cirs.length() > 0){
      // Has circadian data
      for(int i = 0; i < cirs.length(); i++){
        CircadianNode circadianNode = new CircadianNode();
        DeviceAttributes deviceAttrs = new DeviceAttributes();
        
        JSONObject cir = cirs.getJSONObject(i);
        
        // circadian's time
        int time = cir.getInt("time");
        // attrs itself is required, but each of its two keys is optional; a missing key leaves
        // that attribute as a new DeviceAttributes holds it.
        JSONObject attrs =  cir.getJSONObject("attrs");
        if(attrs.has("colortemperature")){
          int colorTemperature = attrs.getInt("colortemperature");
          deviceAttrs.setColorTemperature(colorTemperature);
        }
        
        if(attrs.has("levelpercent")){
          int levelpercent = attrs.getInt("levelpercent");
          deviceAttrs.setLevelPercent(levelpercent);
        }
        
        circadianNode.setTime(time);
        circadianNode.setAttributes(deviceAttrs);
        // Nodes are appended in array order, so the JSON order is the order toCircadianJson
        // iterates when writing them back.
        cirStrategy.getNodes().add(circadianNode);
      }
    }
    
    return cirStrategy;
  }
  
  /**
   * Follows the same sequence as parseCircadian: priority first, then one slide per array entry in
   * order. Every slide key is required.
   */
  public static AnimationStrategy parseAnimation(JSONObject jsonObj) throws JSONException {
    AnimationStrategy animStrategy = new AnimationStrategy();
    JSONObject stg = jsonObj.getJSONObject("strategy");
    JSONArray anims = stg.getJSONArray("animation");
    JSONObject priority = stg.optJSONObject("priority");

    if(priority instanceof JSONObject){
      StrategyPriority strategyPriority = animStrategy.getPriority();
      strategyPriority.setValue(priority.getString("value"));
      strategyPriority.setOnly( priority.getBoolean("only"));
    }
    if(anims.length() > 0){
      for(int i = 0; i < anims.length(); i++){
        // for every animation
        AnimationSlide sceneSlide = new AnimationSlide();
        JSONObject anim = anims.getJSONObject(i);
        sceneSlide.setId(anim.getInt("id"));

        // sceneid and groupid must be JSON integers and are turned back into decimal strings, so a
        // slide id of "007" is written as 7 and read back as "7".
        String sceneId = "" + anim.getInt("sceneid");
        sceneSlide.setSceneId(sceneId);
        String groupId = "" + anim.getInt("groupid");
        sceneSlide.setGroupId(groupId);
        sceneSlide.setDelaySecs(anim.getInt("delay_secs"));
        sceneSlide.setRunSecs(anim.getInt("run_secs"));

        animStrategy.getSlides().add(sceneSlide);
      }
    }
    
    return animStrategy;
  }
}
