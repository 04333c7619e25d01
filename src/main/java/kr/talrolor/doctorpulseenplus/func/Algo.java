/*
 * Smooths and differentiates PPG sample series held in Float lists: a moving average of raw
 * samples, a first difference of that average scaled by 400, and moving averages of first and
 * second differences. Each method reads its second list and only appends to its first, so callers
 * must clear or align the output lists themselves. The check flag picks realtime mode, which
 * handles only the Config.SAMPLE_COUNT absolute indices ending just before macpaCnt, or result
 * mode, which handles the whole input list. Any other flag value appends nothing.
 */
package kr.talrolor.doctorpulseenplus.func;

import java.util.ArrayList;

import kr.talrolor.doctorpulseenplus.config.Config;

/**
 * Holds no state; each method builds its results only from its arguments.
 */
public class Algo {
    // PPG 이동평균(check = 1 >> 마지막 구간 500, check = 2 >> 전체 macData)
    public static void opMac5Avg(ArrayList<Float> mac5Avg, ArrayList<Float> macData, int macpaCnt, int check){
        ArrayList<Float> macData7Avg = new ArrayList<Float>();
        // fVal1 holds the sum of every value in the window except the last; that last value is
        // then added and the total divided by the window size.
        float fVal1;

        // Appends exactly SAMPLE_COUNT values. macpaCnt must be at least SAMPLE_COUNT, since a
        // negative i falls to the else branch and reads a negative index. macData must hold at
        // least macpaCnt values.
        if (check == Config.REALTIME_FLAG){
            for (int i = macpaCnt-Config.SAMPLE_COUNT; i< macpaCnt; i++) {
                // Indices 0 to 4 are reached only when the block starts at 0. There the window
                // grows from 3 values to 5 and then shrinks again, e.g. i=3 averages indices 1..4
                // over 4.
                if (i == 0) {                               // 첫 1개
                    fVal1 = macData.get(0) + macData.get(1);
                    mac5Avg.add((fVal1 + macData.get(2)) / 3);
                } else if (i == 1) {
                    fVal1 = macData.get(0) + macData.get(1) + macData.get(2);
                    mac5Avg.add((fVal1 + macData.get(3)) / 4);
                } else if (i == 2) {
                    fVal1 = macData.get(0) + macData.get(1) + macData.get(2) + macData.get(3);
                    mac5Avg.add((fVal1 + macData.get(4)) / 5);
                } else if (i == 3) {
                    fVal1 = macData.get(1) + macData.get(2) + macData.get(3);
                    mac5Avg.add((fVal1 + macData.get(4)) / 4);
                } else if (i == 4) {
                    fVal1 = macData.get(2) + macData.get(3);
                    mac5Avg.add((fVal1 + macData.get(4)) / 3);
                } else if (i == macpaCnt-1) {              // 마지막 1개
                    fVal1 = macData.get(i-2) + macData.get(i-1);
                    mac5Avg.add( (fVal1 + macData.get(i)) / 3 );
                } else {
                    // General window of three values before i, i itself and one after: i=10
                    // averages indices 7..11 over 5.
                    fVal1 = macData.get(i-3) + macData.get(i-2) + macData.get(i-1) + macData.get(i) ;
                    mac5Avg.add( (fVal1 + macData.get(i+1)) / 5 );
                }
            }
        }else if(check == Config.RESULT_FLAG) {
            // Gives one output per input and needs at least 5 inputs, because i=3 reads index 4.
            for (int i = 0; i < macData.size(); i++) {
                if (i == 0) {                               // 첫 1개
                    fVal1 = macData.get(0) + macData.get(1);
                    mac5Avg.add((fVal1 + macData.get(2)) / 3);
                } else if (i == 1) {
                    fVal1 = macData.get(0) + macData.get(1) + macData.get(2);
                    mac5Avg.add((fVal1 + macData.get(3)) / 4);
                } else if (i == 2) {
                    // i=2 uses the same window as i=1, so those two outputs are equal.
                    fVal1 = macData.get(0) + macData.get(1) + macData.get(2);
                    mac5Avg.add((fVal1 + macData.get(3)) / 4);
                } else if (i == 3) {
                    fVal1 = macData.get(0) + macData.get(1) + macData.get(2) + macData.get(3);
                    mac5Avg.add((fVal1 + macData.get(4)) / 5);
                }else if (i == macData.size()-1) {              // 마지막 1개
                    // The last index averages the four values ending at i.
                    fVal1 = macData.get(i-3) + macData.get(i-2) + macData.get(i-1);
                    mac5Avg.add((fVal1 + macData.get(i)) / 4 );
                }  else {
                    fVal1 = macData.get(i-3) + macData.get(i-2) + macData.get(i-1) + macData.get(i) ;
                    mac5Avg.add( (fVal1 + macData.get(i+1)) / 5 );
                }
            }
        }
    } //end of [opMac5Avg]

    // PPG 1차 변위(check = 1 >> 마지막 구간 500, check = 2 >> 전체 mac5Avg)
    public static void opDiff1(ArrayList<Float> diff1, ArrayList<Float> mac5Avg, int macpaCnt, int check){
        // ****   1차 변위 생성 **** //
        if (check == Config.REALTIME_FLAG){
            // Indices are absolute. For the output to line up with the input, diff1 must already
            // hold macpaCnt minus SAMPLE_COUNT entries, and mac5Avg must hold at least macpaCnt.
            for (int i = macpaCnt-Config.SAMPLE_COUNT; i< macpaCnt; i++) {
                if (i == 0) {                               // 첫 1개
                    // Index 0 uses a forward difference, like the general case.
                    diff1.add( (mac5Avg.get(1) - mac5Avg.get(0)) * 400.0f);
                } else if (i == macpaCnt -1){
                    // The last index has no successor, so it takes a backward difference. Its
                    // value therefore equals the one before it: both are (m[n-1]-m[n-2])*400.
                    diff1.add( (mac5Avg.get(i) - mac5Avg.get(i-1)) * 400.0f);
                } else {
                    // Forward difference times 400: m[5]=1.00 and m[6]=1.02 give
                    // diff1[5]=0.02*400=8.0.
                    diff1.add( (mac5Avg.get(i+1) - mac5Avg.get(i)) * 400.0f);
                }
            }
        } else if (check == Config.RESULT_FLAG){
            // Needs at least 2 inputs, since i=0 reads index 1.
            for (int i = 0; i < mac5Avg.size(); i++) {
                if (i == 0) {                               // 첫 1개
                    diff1.add( (mac5Avg.get(1) - mac5Avg.get(0)) * 400.0f);
                } else if (i == mac5Avg.size()-1){
                    diff1.add( (mac5Avg.get(i) - mac5Avg.get(i-1)) * 400.0f);
                } else {
                    diff1.add( (mac5Avg.get(i+1) - mac5Avg.get(i)) * 400.0f);
                }
            }
        }
    } //end of [opDiff1]

    // PPG 1차 변위 이동평균(check = 1 >> 마지막 구간 500, check = 2 >> 전체 diff1)
    public static void opDiff1Avg(ArrayList<Float> diff1Avg, ArrayList<Float> diff1, int macpaCnt, int check){
        float fVal1;

        if (check == Config.REALTIME_FLAG){
            // Realtime windows here are wider than in the smoothing steps. The general case
            // averages five values before i, i itself and one after: i=20 averages 15..21 over 7.
            for (int i = macpaCnt-Config.SAMPLE_COUNT; i< macpaCnt; i++) {
                if (i == 0) {                               // 첫 1개
                    fVal1 = diff1.get(0) + diff1.get(1);
                    diff1Avg.add((fVal1 + diff1.get(2)) / 3);
                } else if (i == 1) {
                    fVal1 = diff1.get(0) + diff1.get(1) + diff1.get(2);
                    diff1Avg.add((fVal1 + diff1.get(3)) / 4);
                } else if (i == 2) {
                    fVal1 = diff1.get(0) + diff1.get(1) + diff1.get(2) + diff1.get(3);
                    diff1Avg.add((fVal1 + diff1.get(4)) / 5);
                } else if (i == 3) {
                    // Indices 3 to 6 shift their windows forward; i=3 averages indices 1..6 over
                    // 6, and reading index 7 at i=5 and 6 needs at least 8 inputs.
                    fVal1 = diff1.get(1) + diff1.get(2) + diff1.get(3) + diff1.get(4) + diff1.get(5);
                    diff1Avg.add((fVal1 + diff1.get(6)) / 6);
                } else if (i == 4){
                    fVal1 = diff1.get(2) + diff1.get(3) + diff1.get(4) + diff1.get(5) ;
                    diff1Avg.add((fVal1 + diff1.get(6)) / 5);
                }  else if (i == 5){
                    fVal1 = diff1.get(3) + diff1.get(4) + diff1.get(5) + diff1.get(6) ;
                    diff1Avg.add((fVal1 + diff1.get(7)) / 5);
                }  else if (i == 6){
                    fVal1 = diff1.get(4) + diff1.get(5) + diff1.get(6) ;
                    diff1Avg.add((fVal1 + diff1.get(7)) / 4);
                }  else if (i == macpaCnt-1){
                    // The last index averages the four values ending at i.
                    fVal1 = diff1.get(i-3) + diff1.get(i-2) + diff1.get(i-1);
                    diff1Avg.add( (fVal1 + diff1.get(i)) / 4 );
                } else {
                    fVal1 = diff1.get(i-5) + diff1.get(i-4) + diff1.get(i-3) + diff1.get(i-2) + diff1.get(i-1) + diff1.get(i) ;
                    diff1Avg.add( (fVal1 + diff1.get(i+1)) / 7 );
                }
            }
        } else if (check == Config.RESULT_FLAG){
            // Needs at least 8 inputs, because i=3 reads index 7.
            for (int i = 0; i < diff1.size(); i++) {
                if (i == 0) {                               // 첫 1개
                    fVal1 = diff1.get(0) + diff1.get(1);
                    diff1Avg.add((fVal1 + diff1.get(2)) / 3);
                } else if (i == 1) {
                    fVal1 = diff1.get(0) + diff1.get(1) + diff1.get(2) + diff1.get(3);
                    diff1Avg.add((fVal1 + diff1.get(4)) / 5);
                } else if (i == 2) {
                    fVal1 = diff1.get(1) + diff1.get(2) + diff1.get(3) + diff1.get(4);
                    diff1Avg.add((fVal1 + diff1.get(5)) / 5);
                } else if (i == 3) {
                    // i=3 averages indices 2..7 over 6, not a window centred on i.
                    fVal1 = diff1.get(2) + diff1.get(3) + diff1.get(4) + diff1.get(5) + diff1.get(6);
                    diff1Avg.add((fVal1 + diff1.get(7)) / 6);
                } else if (i > (diff1.size() - 4)){
                    fVal1 = diff1.get(i-4) + diff1.get(i-3) + diff1.get(i-2) + diff1.get(i-1) ;
                    diff1Avg.add( (fVal1 + diff1.get(i)) / 5 );
                } else {
                    // Centred window of seven values, i-3..i+3: i=10 averages 7..13 over 7.
                    fVal1 = diff1.get(i-3) + diff1.get(i-2) + diff1.get(i-1) + diff1.get(i) + diff1.get(i+1) + diff1.get(i+2) ;
                    diff1Avg.add( (fVal1 + diff1.get(i+3)) / 7 );
                }
            }
        }
    } //end of [opDiff1Avg]

    // PPG 2차 변위 이동평균(check = 1 >> 마지막 구간 500, check = 2 >> 전체 diff2)
    public static void opDiff2Avg(ArrayList<Float> diff2Avg, ArrayList<Float> diff2, int macpaCnt, int check){
        float fVal1;

        if (check == Config.REALTIME_FLAG){
            // Realtime windows match those of opMac5Avg's realtime branch, with the general case
            // running from i-3 to i+1 over 5.
            for (int i = macpaCnt-Config.SAMPLE_COUNT; i< macpaCnt; i++) {
                if (i == 0) {                               // 첫 1개
                    fVal1 = diff2.get(0) + diff2.get(1);
                    diff2Avg.add((fVal1 + diff2.get(2)) / 3);
                } else if (i == 1) {
                    fVal1 = diff2.get(0) + diff2.get(1) + diff2.get(2);
                    diff2Avg.add((fVal1 + diff2.get(3)) / 4);
                } else if (i == 2) {
                    fVal1 = diff2.get(0) + diff2.get(1) + diff2.get(2) + diff2.get(3);
                    diff2Avg.add((fVal1 + diff2.get(4)) / 5);
                } else if (i == 3){
                    fVal1 = diff2.get(1) + diff2.get(2) + diff2.get(3) ;
                    diff2Avg.add((fVal1 + diff2.get(4)) / 4);
                }  else if (i == 4){
                    fVal1 = diff2.get(2) + diff2.get(3) ;
                    diff2Avg.add( (fVal1 + diff2.get(4)) / 3 );
                } else if (i == macpaCnt-1){
                    // The last index averages the three values ending at i.
                    fVal1 = diff2.get(i-2) + diff2.get(i-1);
                    diff2Avg.add( (fVal1 + diff2.get(i)) / 3 );
                } else {
                    fVal1 = diff2.get(i-3) + diff2.get(i-2) + diff2.get(i-1) + diff2.get(i) ;
                    diff2Avg.add( (fVal1 + diff2.get(i+1)) / 5 );
                }
            }
        } else if (check == Config.RESULT_FLAG) {
            // Needs at least 5 inputs, since the first indices read index 4.
            for (int i = 0; i < diff2.size(); i++) {
                if (i == 0) {                               // 첫 1개
                    // Indices 0, 1 and 2 all average indices 0..4, so the first three outputs are
                    // identical.
                    fVal1 = diff2.get(0) + diff2.get(1) + diff2.get(2) + diff2.get(3);
                    diff2Avg.add((fVal1 + diff2.get(4)) / 5);
                } else if (i == 1) {
                    fVal1 = diff2.get(0) + diff2.get(1) + diff2.get(2) + diff2.get(3);
                    diff2Avg.add((fVal1 + diff2.get(4)) / 5);
                } else if (i == 2) {
                    fVal1 = diff2.get(0) + diff2.get(1) + diff2.get(2) + diff2.get(3);
                    diff2Avg.add((fVal1 + diff2.get(4)) / 5);
                } else if (i > (diff2.size() - 3)){
                    fVal1 = diff2.get(i-4) + diff2.get(i-3) + diff2.get(i-2) + diff2.get(i-1) ;
                    diff2Avg.add( (fVal1 + diff2.get(i)) / 5 );
                } else{
                    // Centred window of five values: i=10 averages 8..12 over 5.
                    fVal1 = diff2.get(i-2) + diff2.get(i-1) + diff2.get(i) + diff2.get(i+1) ;
                    diff2Avg.add( (fVal1 + diff2.get(i+2)) / 5 );
                }
            }
        }
    } //end of [opDiff2Avg]
}
