/*
 * Calls Utils' suspend functions from Java by running each one in runBlocking and comparing the
 * string form of its result, then checks unAccent on a Vietnamese place name.
 */
package telmedex.social.com.banggiaxe;

import static org.junit.Assert.assertEquals;

import ht.qtstudio.cafeland.utilities.Utils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import org.junit.Test;

public class UtilsTest extends AppTestBase {
    /**
     * The lambda gets the scope and the continuation and passes the continuation as the suspend
     * function's last argument; String.valueOf turns maps and pairs into comparable text.
     */
    private static <T> String call(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws InterruptedException {
        return String.valueOf(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call));
    }

    @Test
    public void utilsCallsReturnWhatTheHostServesAndUnAccentDropsMarks() throws InterruptedException {
        // The printed order is the map's iteration order, so this also checks that order, with the
        // placeholder entry at 0 first.
        assertEquals("{Chọn quận/huyện=0, Quận 1=760, Quận 12=761, Quận 2=769, Quận 3=770}",
                call((s, c) -> Utils.INSTANCE.getDistrictListByProvince(79, c)));
        assertEquals("[(Quận 1, 760), (Quận 12, 761), (Quận 2, 769), (Quận 3, 770)]",
                call((s, c) -> Utils.INSTANCE.getDistrictListByProvince2(79, c)));
        assertEquals("{Chọn dự án=0, The Marq=1234, Vinhomes Golden River=1240}",
                call((s, c) -> Utils.INSTANCE.fetchProjectIdList(1, 79, 760, c)));
        assertEquals("kX9fQ2pLr7TzWm3aVb8cDe1FgHiJkLmNoPqRsTuV", call((s, c) -> Utils.INSTANCE.getToken(c)));
        // Đ becomes D, and the tone marks on à and ẵ are dropped.
        assertEquals("Da Nang", Utils.INSTANCE.unAccent("Đà Nẵng"));
    }
}
