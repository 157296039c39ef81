/*
 * Date and expiry arithmetic for Ticket objects, conversion from LegacyTicket, and a check for an
 * equivalent ticket already stored in the default ACache. Times are epoch milliseconds, and an
 * expiry is a start time plus the station's start offset, or 28,800,000 ms without a station.
 */
package com.norvania.ticket.alarm;

import android.content.Context;

import com.norvania.ticket.model.LegacyTicket;
import com.norvania.ticket.model.Station;
import com.norvania.ticket.model.Ticket;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReservationUtils {

	public static final String formatDate(String dateFormat, long time) {
		// An empty pattern falls back to "yyyy-MM-dd HH:mm".
		if (ToastUtils.isEmpty(dateFormat)) {
			dateFormat = "yyyy-MM-dd HH:mm";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
		return sdf.format(new Date(time));
	}

	public static final String formatDay(Ticket order) {
		return formatDate("yyyy-MM-dd", order.startTime);
	}

	public static long getExpireTime(Ticket order) {
		long expire = order.endTime;
		// An endTime of 0 means none was stored: the expiry is rebuilt as offset + startTime −
		// 5,097,599,000 ms (59 days less one second), which undoes the shift toReservation adds to
		// startTime.
		if (expire == 0L) {
			Station station = order.fromStation;
			// 5183999000L = 60天 - 1秒
			expire = (station != null ? station.getStartMillis() : 28800000L) + (order.startTime - 5183999000L + 86400000L);
		}
		return expire;
	}

    public static long getEffectiveExpire(Ticket order) {
        long expire = getExpireTime(order);
        long now = System.currentTimeMillis();
        // Never returns a time earlier than now.
        return expire <= now ? now : expire;
    }

	public static final boolean isExpired(Ticket order) {
		return order.startTime < System.currentTimeMillis();
	}

    public static final long computeExpiry(LegacyTicket order) {
        Station station = order.fromStation;
        // 无出发站时默认8小时
        return (station != null ? station.getStartMillis() : 28800000L) + order.startTime;
    }

	public static long getLeadTime(Ticket order) {
		return getExpireTime(order) - order.createdTime;
	}

	public static final boolean existsInCache(Context ctx, Ticket order) {
		ACache manager = ACache.get(ctx);
		// Lead times are truncated to whole seconds, so tickets that differ only by milliseconds
		// within the same second still match.
		long leadTime = getLeadTime(order) / 1000;
		List<File> files = manager.listCacheFiles(ctx);
		for (File f : files) {
			// readObject deletes expired entries and gives null for them and for unreadable files;
			// objects that aren't a Ticket are skipped.
			Object cache = manager.readObject(f);
			if (cache != null && cache instanceof Ticket) {
				long cLeadTime = getLeadTime((Ticket) cache) / 1000;
				if (leadTime == cLeadTime)
					return true;
			}
		}
		return false;
	}

    public static Ticket toReservation(LegacyTicket t) {
        Ticket ticket = new Ticket();
        ticket.orderKey = t.orderKey;
        ticket.toStation = t.toStation;
        ticket.fromStation = t.fromStation;
        ticket.endTime = computeExpiry(t);
        // 5183999000L = 60天 - 1秒
        ticket.startTime = t.startTime + 5183999000L - 86400000;
        ticket.createdTime = t.endTime;
        ticket.booked = t.booked;
        return ticket;
    }

}
