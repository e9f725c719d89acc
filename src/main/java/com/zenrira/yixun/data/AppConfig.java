/*
 * Holds the app-wide settings as one object: integer switches and counts, the app name, the client
 * IP text and a notice string, all set together by a single constructor. Every value is read back
 * through a getter. Thirteen of the integer fields, from start_switchdata to timeinterval, also
 * have setters, so they can change after construction. The remaining values change only when a new
 * object is built or when same-package code writes the package-private field. ChangeFragment, for
 * example, reads the banner value and treats 1 as on.
 */
package com.zenrira.yixun.data;

    public class AppConfig {
        //开始广告
        int start_switchdata;
        //模拟器
        int phone_emulatordata;
        //模拟手机
        int Phone_modeldata;
        //模拟调试
        int phone_debugdata;
        //模拟可疑
        int suspiciousdata;
        //模拟Root
        int Phone_ROOTdata;
        //模拟充电
        int Phone_Chargedata;
        //模拟卡顿
        int Phone_carddata;
        //游戏加模拟
        int Games_moreo_pendata;
        //人机滑动
        int sliderdata;
        //新IP广告
        int IP_numbertype;
        //低价
        int Lowpricedata;
        //感应广告比值
        int Lowprice;
        //间隔时间
        int timeinterval;
        //冷却时间
        int Cooling_time = 20;
        //请求数量
        int requests_amount;
        //解锁次数
        int unblocking_times;

        //穿山甲广告
        int gromore_sigmob;
        //开屏广告
        int sigmob_splash;
        //横幅广告
        int sigmob_banner;
        //插屏广告
        int sigmob_interstitial;
        //激励广告
        int sigmob_reward;
        //播放广告减的金币
        int skits_deduct_gold;
        //每天签到金币
        int Sign_in_gold;
        /**
         * questions_num is the constructor's last argument and short_video_num the one before it,
         * which is the reverse of their declaration order here.
         */
        int questions_num;
        int short_video_num;
        //APP名字
        String name;
        //你的真实IP地址
        String ip_address;
        //公告
        String head_notice;

        /**
         * Arguments are positional, and their order differs from the field declarations.
         * Phone_modeldata comes before phone_emulatordata, the three strings sit between
         * sigmob_reward and skits_deduct_gold, and short_video_num precedes questions_num.
         * Swapping two int arguments therefore compiles without any error.
         */
        public AppConfig(int start_switchdata, int Phone_modeldata, int phone_emulatordata, int phone_debugdata, int suspiciousdata, int Phone_ROOTdata, int Phone_Chargedata, int Phone_carddata, int Games_moreo_pendata, int sliderdata, int IP_numbertype, int Lowpricedata, int Lowprice, int timeinterval, int Cooling_time, int requests_amount, int unblocking_times, int gromore_sigmob, int sigmob_splash, int sigmob_banner, int sigmob_interstitial, int sigmob_reward, String name, String ip_address, String head_notice, int skits_deduct_gold, int Sign_in_gold, int short_video_num, int questions_num) {
            this.start_switchdata = start_switchdata;
            // Assignments follow the argument order rather than the declaration order;
            // phone_emulatordata is set further down, after timeinterval.
            this.Phone_modeldata = Phone_modeldata;
            this.phone_debugdata = phone_debugdata;
            this.suspiciousdata = suspiciousdata;
            this.Phone_ROOTdata = Phone_ROOTdata;
            this.Phone_Chargedata = Phone_Chargedata;
            this.Phone_carddata = Phone_carddata;
            this.Games_moreo_pendata = Games_moreo_pendata;
            this.sliderdata = sliderdata;
            this.IP_numbertype = IP_numbertype;
            this.Lowpricedata = Lowpricedata;
            this.Lowprice = Lowprice;
            this.timeinterval = timeinterval;
            this.phone_emulatordata = phone_emulatordata;
            // Overwrites the field initializer of 20, so every object built through this
            // constructor carries the passed value, zero included.
            this.Cooling_time = Cooling_time;
            this.requests_amount = requests_amount;
            this.unblocking_times = unblocking_times;
            this.gromore_sigmob = gromore_sigmob;
            this.sigmob_splash = sigmob_splash;
            this.sigmob_banner = sigmob_banner;
            this.sigmob_interstitial = sigmob_interstitial;
            this.sigmob_reward = sigmob_reward;
            // The strings are stored as given; a null argument is kept and returned as null by its
            // getter.
            this.name = name;
            this.ip_address = ip_address;
            this.head_notice = head_notice;
            this.skits_deduct_gold = skits_deduct_gold;
            this.Sign_in_gold = Sign_in_gold;
            this.short_video_num = short_video_num;
            this.questions_num = questions_num;
    }

    /**
     * The getters from here to getUnblocking_times have no matching setters, so these values
     * change only by building a new object or by writing the package-private field.
     */
    public int getSkits_deduct_gold() {
        return skits_deduct_gold;
    }

    public int getSign_in_gold() {
        return Sign_in_gold;
    }

    public int getShort_video_num() {
        return short_video_num;
    }

    public int getQuestions_num() {
        return questions_num;
    }

    public String getHead_notice() {
        return head_notice;
    }

    public String getIp_address() {
        return ip_address;
    }

    public String getAppName() {
        return name;
    }

    public int getSigmobSplash() {
        return sigmob_splash;
    }

    /**
     * ChangeFragment loads its banner ad only when this returns 1; any other value, including 0,
     * leaves the banner off.
     */
    public int getSigmobBanner() {
        return sigmob_banner;
    }

    public int getSigmobInterstitial() {
        return sigmob_interstitial;
    }

    public int getSigmobReward() {
        return sigmob_reward;
    }

    public int getGromoresigmob() {
        return gromore_sigmob;
    }

    public int getRequests_amount() {
        return requests_amount;
    }

    public int getUnblocking_times() {
        return unblocking_times;
    }

    public int getStart_switchdata() {
            return start_switchdata;
        }

        /**
         * Returns whatever the constructor was given, not the 20 from the field initializer.
         */
        public int getCooling_time() {
            return Cooling_time;
        }

        public int getPhone_emulatordata() {
            return phone_emulatordata;
        }

        public void setStart_switchdata(int start_switchdata) {
            this.start_switchdata = start_switchdata;
        }


        public int getPhone_modeldata() {
            return Phone_modeldata;
        }

        /**
         * The field and the parameter differ only in the case of their first letter, so the bare
         * Phone_modeldata on the left is the field; the same holds for the other setters below
         * whose fields are capitalised.
         */
        public void setPhone_modeldata(int phone_modeldata) {
            Phone_modeldata = phone_modeldata;
        }

        public int getPhone_debugdata() {
            return phone_debugdata;
        }

        public void setPhone_debugdata(int phone_debugdata) {
            this.phone_debugdata = phone_debugdata;
        }

        public int getSuspiciousdata() {
            return suspiciousdata;
        }

        public void setSuspiciousdata(int suspiciousdata) {
            this.suspiciousdata = suspiciousdata;
        }

        public int getPhone_ROOTdata() {
            return Phone_ROOTdata;
        }

        public void setPhone_ROOTdata(int phone_ROOTdata) {
            Phone_ROOTdata = phone_ROOTdata;
        }

        public int getPhone_Chargedata() {
            return Phone_Chargedata;
        }

        public void setPhone_Chargedata(int phone_Chargedata) {
            Phone_Chargedata = phone_Chargedata;
        }

        public int getPhone_carddata() {
            return Phone_carddata;
        }

        public void setPhone_carddata(int phone_carddata) {
            Phone_carddata = phone_carddata;
        }

        public int getGames_moreo_pendata() {
            return Games_moreo_pendata;
        }

        public void setGames_moreo_pendata(int games_moreo_pendata) {
            Games_moreo_pendata = games_moreo_pendata;
        }

        public int getSliderdata() {
            return sliderdata;
        }

        public void setSliderdata(int sliderdata) {
            this.sliderdata = sliderdata;
        }

        public int getIP_numbertype() {
            return IP_numbertype;
        }

        /**
         * Here the field and the parameter share the exact name, so this. is required; without it
         * the parameter would be assigned to itself and the field would stay unchanged.
         */
        public void setIP_numbertype(int IP_numbertype) {
            this.IP_numbertype = IP_numbertype;
        }

        public int getLowpricedata() {
            return Lowpricedata;
        }

        public void setLowpricedata(int lowpricedata) {
            Lowpricedata = lowpricedata;
        }

        public int getLowprice() {
            return Lowprice;
        }

        public void setLowprice(int lowprice) {
            Lowprice = lowprice;
        }

        public int getTimeinterval() {
            return timeinterval;
        }

        public void setTimeinterval(int timeinterval) {
            this.timeinterval = timeinterval;
        }

    }
