package stubs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.cpp.JavaToCocos;
import org.cocos2dx.cpp.RespondNumber;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the C++ game's side of JNI: Robolectric shadows, named in robolectric.properties,
 * of the native methods of RespondNumber and JavaToCocos. Each call prints one line, such as
 * "game: respondFailed", and is kept in calls, in order.
 */
public class Game {
	public static final List<String> calls = new CopyOnWriteArrayList<>();

	static void call(String name) {
		System.out.println("game: " + name);
		calls.add(name);
	}

	@Implements(RespondNumber.class)
	public static class Respond {
		@Implementation
		protected static void initSdkCallBack() {
			call("initSdkCallBack");
		}

		@Implementation
		protected static void respondSuccess() {
			call("respondSuccess");
		}

		@Implementation
		protected static void respondFailed() {
			call("respondFailed");
		}
	}

	@Implements(JavaToCocos.class)
	public static class Java {
		@Implementation
		protected static void CocosExit() {
			call("CocosExit");
		}

		@Implementation
		protected static void GetBuyNoneParameter() {
			call("GetBuyNoneParameter");
		}
	}
}
